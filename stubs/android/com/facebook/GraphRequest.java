package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest: there is no Graph API here, so a "me" request
 * answers on the main thread with a JSON object of what is known, the access token.
 */
public class GraphRequest {
    /**
     * Takes the JSON object a request answers with.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * The answer holds only the token whatever fields are asked for, so the parameters change
     * nothing.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        final JSONObject object = new JSONObject();
        try {
            object.put("access_token", accessToken != null ? accessToken.getToken() : null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
