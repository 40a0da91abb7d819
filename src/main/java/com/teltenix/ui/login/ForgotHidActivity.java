/*
 * Looks up a user profile by the entered text and shows the name, HID and avatar on the same
 * screen. The reset button reads the input and sends it to the "user:get_profile_by_email" event,
 * and the response fills three views. Cancel closes the activity.
 */
package com.teltenix.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.request.UserProfileByEmailRequest;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.UserProfileByEmailResponse;
import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.BaseActivity;

public class ForgotHidActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.humanID)
    TextView tvUserHumanID;

    @BindView(R.id.signin_imgAvatar)
    ImageView avatar;

    @BindView(R.id.edtHumanID)
    EditText edtHumanID;

    @OnClick(R.id.reset)
    void onLookup() {
        // The text is sent as typed, including an empty string, without trimming or validation.
        String humanId = edtHumanID.getText().toString();
        lookup(humanId);
    }

    @OnClick(R.id.tvCancel)
    void onCancel() {
        finish();
    }

    /**
     * The input is passed as the lookup value for a request class named for email lookup, and the
     * event name also refers to email.
     */
    private void lookup(String humanId) {

        UserProfileByEmailRequest req = new UserProfileByEmailRequest(humanId);
        showProgressDialog();
        ApiClient.instance.emitOnce("user:get_profile_by_email", RequestModel.of(req), UserProfileByEmailResponse.class, new ApiClient.ResponseListener<UserProfileByEmailResponse>() {
            @Override
            public void onCompleted(@Nullable String error, ResponseModel<UserProfileByEmailResponse> responseModel) {
                // Hiding before branching closes the dialog on both error and success.
                hideProgressDialog();
                if (error != null) {
                    showError(error);
                } else {
                    // A success without data leaves the previous name, ID and avatar on screen.
                    if (responseModel.data != null) {
                        tvName.setText(responseModel.data.name);
                        tvUserHumanID.setText(responseModel.data.hid);
                        // The profile icon is passed as the placeholder drawable, as in the feed
                        // rows.
                        ImageLoader.load(avatar, responseModel.data.image, R.drawable.ic_profile_menu);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the layout that the bound fields expect to find.
        setContentView(R.layout.activity_forgot_hid);
    }
}
