/*
 * Holds the splash screen until the socket service reports a connection, then routes once: the
 * intro on first run, the main screen when a token is stored, otherwise sign-in. Routing happens
 * either right in onCreate, if already connected, or from the CONNECT status event.
 */
package com.teltenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.constant.LocalStorage;
import com.teltenix.service.SocketService;
import com.teltenix.ui.login.SigninActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        SocketService socketService = ToolowApp.getInstance().getSocketService();
        // A service that is not yet available counts as not connected, so the screen waits for the
        // event.
        if (socketService != null && socketService.isSocketConnected())
            gotoNextScreen();
        else {
            showProgressDialog("Connecting to server");
            Log.w(TAG, "Waiting for socket service connected");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketStatusEvent(SocketService.StatusEvent event) {
        // Other statuses are ignored and the progress dialog stays up.
        if (event.getStatus() == SocketService.StatusEvent.Status.CONNECT) {
            hideProgressDialog();
            gotoNextScreen();
        }
    }

    private void gotoNextScreen() {
        if (LocalStorage.isFirstRun()) {
            startAndFinish(new Intent(this, IntroActivity.class));
            // The flag is cleared after starting the intro, so later launches skip it.
            LocalStorage.setFirstRun(false);
        } else {
            if (ToolowApp.getToken() != null)
                startAndFinish(new Intent(this, MainActivity.class));
            else
                startAndFinish(new Intent(this, SigninActivity.class));
        }
    }

    private void startAndFinish(final Intent intent) {
        // Finishing the splash keeps back from returning to it.
        startActivity(intent);
        finish();
    }
}
