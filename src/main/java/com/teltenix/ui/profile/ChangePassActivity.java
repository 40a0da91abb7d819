/*
 * Changes the signed-in user's password. The new password must first match its confirmation
 * locally. Then the old and new passwords go to the server with the stored profile's hid as an
 * "auth:change_pass" call. The screen closes on success and shows the server's message on failure.
 */
package com.teltenix.ui.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.AuthChangePasswordRequest;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.constant.LocalStorage;
import com.teltenix.ui.BaseActivity;

public class ChangePassActivity extends BaseActivity {

    @BindView(R.id.edtPass) EditText edtPass;
    @BindView(R.id.edtOldPass) EditText edtOldPass;
    @BindView(R.id.edtPassConfirm) EditText edtPassConfirm;
    @BindView(R.id.btnChangePass) Button btnChangePass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
    }

    @OnClick(R.id.btnBack)
    public void back() {
        finish();
    }

    @OnClick(R.id.btnChangePass)
    public void changePass() {
        // Only equality of the two entries is checked here; any other password rule is left to the
        // server.
        if (!edtPass.getText().toString().equals(edtPassConfirm.getText().toString())) {
            showError("Please confirm your password.");
            return;
        }

        AuthChangePasswordRequest req = new AuthChangePasswordRequest();
        req.hid = LocalStorage.getProfile().hid;
        req.old_password = edtOldPass.getText().toString();
        req.new_password = edtPass.getText().toString();

        // The response body is read as a plain Object and ignored; only errorMsg decides between
        // showing an error and finishing.
        ApiClient.instance.emitOnce("auth:change_pass", RequestModel.of(req), Object.class, new ApiClient.ResponseListener<Object>() {
            @Override
            public void onCompleted(@Nullable String errorMsg, ResponseModel<Object> response) {
                hideProgressDialog();
                if (errorMsg != null) {
                    showError(errorMsg);
                } else {
                    finish();
                }
            }
        });
    }
}
