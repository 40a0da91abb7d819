package com.teltenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.corundumstudio.socketio.SocketIOServer;
import com.github.nkzawa.emitter.Emitter;
import com.teltenix.backend.BackendServer;
import com.teltenix.constant.LocalStorage;
import com.teltenix.service.SocketService;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.login.SigninActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under the real ToolowApp against the backend stand-in, started on free ports for
 * the test class; the app is pointed at it through the Constants setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestToolowApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    protected static BackendServer server;

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The last request body the stand-in got per recorded event (recorded beside its own answer). */
    protected static final Map<String, Map<?, ?>> sent = new ConcurrentHashMap<>();
    private static final Set<String> recording = new HashSet<>();
    private static BackendServer recorded;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0, 0);
        System.setProperty("toolow.serverUrl", server.getSocketUrl());
        System.setProperty("toolow.uploadUrl", server.getUploadUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void waitForSocket() throws Exception {
        // A new app each test: the statics that hold the last test's storage and screens go.
        resetStatic(LocalStorage.class, "instance");
        resetStatic(EventBus.class, "defaultInstance");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SocketService service = ToolowApp.getInstance().getSocketService();
                return service != null && service.isSocketConnected();
            }
        });
    }

    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper, where the replies arrive, until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
            Thread.sleep(20);
        }
    }

    /** Waits for the next screen the app starts. */
    protected static Intent nextIntent() throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for the next screen the app starts, checks that it is of the given type and opens it. */
    protected static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = nextIntent();
        assertTrue(intent.toString(), type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife's click guard too). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the sign-in screen and opens Main once the user's info is stored. */
    protected static ActivityController<MainActivity> signIn(final String hid, String password) throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        ((EditText) signin.findViewById(R.id.ed_human_id)).setText(hid);
        ((EditText) signin.findViewById(R.id.edtPass)).setText(password);
        click(signin.findViewById(R.id.signin_btnSignin));
        Intent intent = nextIntent();
        assertTrue(intent.toString(), MainActivity.class.getName().equals(intent.getComponent().getClassName()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(main);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocalStorage.getUserInfo() != null && hid.equals(LocalStorage.getProfile().hid);
            }
        });
        return main;
    }

    /** From now on records the request bodies the stand-in gets for these events. */
    protected static void recordRequests(String... events) throws Exception {
        sent.clear();
        if (recorded != server) {
            recorded = server;
            recording.clear();
        }
        Field field = BackendServer.class.getDeclaredField("socketServer");
        field.setAccessible(true);
        for (String event : events) {
            if (recording.add(event)) {
                ((SocketIOServer) field.get(server)).addEventListener(event, Map.class,
                        (client, data, ack) -> sent.put(event, data));
            }
        }
    }

    /** The data of the last request the stand-in got for the event since recordRequests. */
    protected static Map<?, ?> request(String event) throws Exception {
        waitUntil(() -> sent.containsKey(event));
        return (Map<?, ?>) sent.get(event).get("data");
    }

    /** Counts the replies of an event on the app's socket, from now on. */
    protected static AtomicInteger replies(String event) {
        final AtomicInteger count = new AtomicInteger();
        ToolowApp.getInstance().getSocketService().getSocket().on(event, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                count.incrementAndGet();
            }
        });
        return count;
    }

    /** Screens opened by next() and signIn() go with their test, so none keeps polling into the next one. */
    @After
    public void destroyOpenedScreens() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        opened.clear();
    }
}
