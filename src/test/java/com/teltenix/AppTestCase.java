package com.teltenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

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
import java.util.List;
import java.util.concurrent.Callable;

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
