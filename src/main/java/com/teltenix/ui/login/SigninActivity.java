/*
 * Sign-in screen that takes the human id from a UserInfoView and a typed password, encrypts the
 * password and sends both with the stored push registration id on the auth:signin event. On
 * creation it starts a background push registration if no id is stored yet, showing a progress
 * dialog until it finishes and saving the result. A successful reply stores the auth token and
 * replaces this screen with MainActivity, while the other click handlers only open related
 * screens.
 */
package com.teltenix.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.SigninRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.SigninResponse;
import com.teltenix.constant.Constants;
import com.teltenix.constant.LocalStorage;
import com.teltenix.helper.AESHelper;
import com.teltenix.ui.BaseActivity;
import com.teltenix.ui.IntroActivity;
import com.teltenix.ui.MainActivity;
import com.teltenix.ui.custom.UserInfoView;

import java.io.IOException;

public class SigninActivity extends BaseActivity {
    @BindView(R.id.edtPass) EditText edtPass;
    @BindView(R.id.userInfo) UserInfoView userInfo;

    /**
     * One task object belongs to each activity instance, and an AsyncTask may run only once, so
     * onCreate starts it at most once per instance.
     */
    @SuppressLint("StaticFieldLeak")
    AsyncTask<Void, Void, String> getRegIdTask = new AsyncTask<Void,Void,String>()
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try {
                // Runs off the main thread; an IOException from registration is caught and, like a
                // null GCM instance, yields a null id.
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance( SigninActivity.this.getApplicationContext() );
                if( gcm != null )
                    return gcm.register( Constants.PROJECT_NUMBER );
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String regId)
        {
            super.onPostExecute( regId );

            // Runs on the main thread, so the progress dialog can be closed here.
            hideProgressDialog();
            LocalStorage.saveGCMRegId( regId );
        }
    };

    @OnClick(R.id.rootView)
    void onCloseKeyboard() {
        closeKeyboard();
    }

    @OnClick(R.id.signin_btnSignin)
    void onSignIn() {
        signin();
    }

    @OnClick(R.id.signin_btnFogotPass)
    void onForgotPassword() {
        startActivity(new Intent(this, ForgotPassActivity.class));
    }

    @OnClick(R.id.btn_signup)
    void onSignup() {
        Intent intent = new Intent(this, SignupActivity.class);
        // CLEAR_TOP: if a SignupActivity is already in the task, the activities above it are
        // removed rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.tvFogotHid)
    void onForgotHid() {
        startActivity(new Intent(this, ForgotHidActivity.class));
    }

    @OnClick(R.id.tvCancel)
    void onCancel() {
        startActivity(new Intent(this, IntroActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        userInfo.setInLoginScreen(true);

        if (LocalStorage.getGCMRegId() == null) {
            getRegIdTask.execute();
        }
    }

    private void signin() {
        // Rejects short passwords locally: four characters show the error and send nothing, while
        // five or more go on.
        if (edtPass.length() < 5) {
            showError(getString(R.string.error_pass_less_than_5));
            return;
        }

        String humanId = userInfo.getHumanId();
        String encryptedPass = AESHelper.encrypt(edtPass.getText().toString());
        SigninRequest request = SigninRequest.byHumanId(humanId);
        request.password = encryptedPass;
        // Reads whatever registration id is stored at this moment, which may still be missing if
        // the background task has not finished.
        request.device_token = LocalStorage.getGCMRegId();
        request.has_encrypted = 1;

        showProgressDialog();
        ApiClient.instance.emitOnce("auth:signin", RequestModel.of(request), SigninResponse.class, new ApiClient.ResponseListener<SigninResponse>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<SigninResponse> response) {
                // The dialog is closed first so it goes away on every outcome, including an error
                // or a reply without data.
                hideProgressDialog();

                if (error != null) {
                    showError(error);
                } else {
                    if (response.data != null) {
                        LocalStorage.saveAuthToken(response.data.token);
                        Intent intent = new Intent(SigninActivity.this, MainActivity.class);
                        startActivity(intent);
                        // finish removes the sign-in screen so Back from MainActivity does not
                        // return to it.
                        finish();
                    }
                }
            }
        });
    }
}
