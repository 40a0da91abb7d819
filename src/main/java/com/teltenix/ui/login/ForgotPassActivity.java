/*
 * Asks the server to send a password reset email for the entered ID, and shows a confirmation line
 * once it succeeds. onCreate sets the layout and attaches an input watcher to the ID field. The
 * reset button sends the field's text to the "auth:forgot_password" event. Cancel closes the
 * activity.
 */
package com.teltenix.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.AuthForgotPasswordRequest;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.ui.BaseActivity;
import com.teltenix.ui.custom.InputHumanID;

public class ForgotPassActivity extends BaseActivity {

    @BindView(R.id.edtHumanID)
    EditText edtHumanID;
    @BindView(R.id.tvRes)
    TextView tvRes;

    @OnClick(R.id.reset)
    void onResetPass() {
        // The raw text goes out unchecked, so an empty field still produces a request.
        String humanId = edtHumanID.getText().toString();
        resetPass(humanId);
    }

    @OnClick(R.id.tvCancel)
    void onCancel() {
        finish();
    }

    private void resetPass(String humanId) {

        AuthForgotPasswordRequest req = new AuthForgotPasswordRequest(humanId);
        showProgressDialog();
        // Object.class is passed as the response type because the handler only checks whether an
        // error came back and never reads the response data.
        ApiClient.instance.emitOnce("auth:forgot_password", RequestModel.of(req), Object.class, new ApiClient.ResponseListener<Object>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<Object> responseModel) {
                hideProgressDialog();
                if (error != null) {
                    showError(error);
                } else {
                    // On success the activity stays open with this message shown. On error tvRes
                    // keeps its earlier text.
                    tvRes.setText("Sent reset email password to registered email.");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_pass);

        // edtHumanID must already be bound at this point, since it is used right after
        // setContentView. The watcher receives the field it is attached to.
        edtHumanID.addTextChangedListener(new InputHumanID(edtHumanID));
    }
}
