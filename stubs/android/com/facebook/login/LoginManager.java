package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager: starts the login screen the host shows, for a
 * result with REQUEST_CODE. The host answers RESULT_OK with the token in EXTRA_ACCESS_TOKEN, or
 * RESULT_CANCELED; the CallbackManager turns that into the registered callback's onSuccess or
 * onCancel.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** Request extra: the read permissions asked for (string list). */
    public static final String EXTRA_PERMISSIONS = "permissions";
    /** Result extra: the access token (String). */
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    /** Kept within the 16 bits a support fragment's request code may use. */
    public static final int REQUEST_CODE = 0xfb01;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return;
                }
                String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
                if (resultCode != Activity.RESULT_OK || token == null) {
                    callback.onError(new FacebookException("Login failed"));
                    return;
                }
                AccessToken accessToken = new AccessToken(token);
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
