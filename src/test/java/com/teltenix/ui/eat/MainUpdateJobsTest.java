/*
 * Checks the forced upgrade: when the server's catalogue asks for a higher min_version than the
 * app has, signing in opens the main screen, which then hands off to the upgrade screen, whose
 * button opens the store listing. The class-level setup runs before any test builds an activity.
 * It swaps the shared server for one started from an edited copy of the catalogue and points the
 * app at that new server.
 */
package com.teltenix.ui.eat;

import android.content.Intent;
import android.widget.EditText;

import com.teltenix.AppTestCase;
import com.teltenix.R;
import com.teltenix.backend.BackendServer;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.UpdateAppActivity;
import com.teltenix.ui.login.SigninActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's forced upgrade: a stand-in whose catalogue asks for a newer version than the app's.
 */
public class MainUpdateJobsTest extends AppTestCase {

    @BeforeClass
    public static void serverWantsNewerApp() throws Exception {
        // The replace only works if the fixture contains this exact text, spacing included;
        // otherwise the catalogue is copied unchanged.
        String catalogue = new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8)
                .replace("\"min_version\": \"0.9.0\"", "\"min_version\": \"1.0.0\"");
        Path file = Files.createTempFile("catalogue", ".json");
        Files.write(file, catalogue.getBytes(StandardCharsets.UTF_8));
        // The shared server is stopped before the replacement starts. The two system properties
        // must be set before any activity connects, or the app would reach the stopped server's
        // URLs.
        server.stop();
        server = BackendServer.start(0, 0, file);
        System.setProperty("toolow.serverUrl", server.getSocketUrl());
        System.setProperty("toolow.uploadUrl", server.getUploadUrl());
    }

    @Test
    public void forcedUpgradeLeadsToTheStore() throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        ((EditText) signin.findViewById(R.id.ed_human_id)).setText("100-000-000-002");
        ((EditText) signin.findViewById(R.id.edtPass)).setText("bea123");
        signin.findViewById(R.id.signin_btnSignin).performClick();
        // The main screen opens first and then starts the upgrade screen, and it is already
        // finishing by the time that screen is checked.
        MainActivity main = next(MainActivity.class);

        UpdateAppActivity update = next(UpdateAppActivity.class);
        assertTrue(main.isFinishing());
        update.findViewById(R.id.btn_update).performClick();
        // The update button starts an ACTION_VIEW intent whose market URI names the app's package.
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.teltenix", store.getDataString());
    }
}
