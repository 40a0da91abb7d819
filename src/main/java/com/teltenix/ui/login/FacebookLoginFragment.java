/*
 * Signs a user in with a Facebook login and then opens MainActivity. onCreate registers a callback
 * with the login manager. The button starts the login, and onActivityResult returns the login
 * result to the callback manager. On success, a Graph "me" request is sent, and its completion
 * sends the current access token and the stored device token to the "auth:signin" API event. A
 * successful sign-in saves the returned auth token and finishes the hosting activity.
 */
package com.teltenix.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.SigninRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.SigninResponse;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.BaseFragment;
import com.teltenix.ui.MainActivity;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginFragment extends BaseFragment {
    private static final String TAG = "FacebookLoginFragment";

    /**
     * Created in onCreate before any login can start, because onActivityResult passes results to
     * it unconditionally.
     */
    private CallbackManager callbackManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i(TAG, "success: " + loginResult.getAccessToken());
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            // A cancelled login is ignored, so the screen stays as it is.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                // Login errors are only logged, and the user sees nothing.
                Log.e(TAG, error.getMessage());
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facebook_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick(R.id.btn_facebook)
    void facebookLogin() {

        // The result comes back through this fragment's onActivityResult and then reaches the
        // callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("email", "public_profile")
        );

    }


    /**
     * Runs after a successful login, sending a Graph request and starting the sign-in from its
     * completion.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(
                token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        // The fields in object and response are not read. The sign-in uses
                        // whatever token is current when the request completes.
                        try {
                            // If no current token exists, getToken throws a NullPointerException.
                            // The catch below only prints it, and no dialog has been shown at that
                            // point.
                            AccessToken accessToken = AccessToken.getCurrentAccessToken();
                            SigninRequest req = SigninRequest.byFacebook(accessToken.getToken());
                            // Sends the stored push registration id with the sign-in.
                            req.device_token = LocalStorage.getGCMRegId();
                            showProgressDialog();
                            ApiClient.instance.emitOnce("auth:signin", RequestModel.of(req), SigninResponse.class, new ApiClient.ResponseListener<SigninResponse>() {
                                @Override
                                public void onCompleted(@Nullable String error, ResponseModel<SigninResponse> responseModel) {
                                    // The dialog is hidden first, so it is closed on every
                                    // outcome, including errors.
                                    hideProgressDialog();
                                    if (error != null) {
                                        showError(error);
                                    } else {
                                        // A success without data leaves the user on this screen
                                        // with no message.
                                        if (responseModel.data != null) {
                                            LocalStorage.saveAuthToken(responseModel.data.token);

                                            // start next activity
                                            if (getActivity() != null) {
                                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                                startActivity(intent);
                                                // Finishing the host removes the login screen, so
                                                // Back from MainActivity does not return to it.
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the callback registered in onCreate would never receive the
        // login outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
