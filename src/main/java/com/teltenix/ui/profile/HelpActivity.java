/*
 * Loads help text from the server with a "user:help" call carrying an empty request when the
 * screen is created, and shows it in a WebView. A progress dialog covers the call, and a failure
 * shows the server's message instead.
 */
package com.teltenix.ui.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.api.models.response.UserHelpResponse;
import com.teltenix.ui.BaseTitledActivity;

public class HelpActivity extends BaseTitledActivity {
    /**
     * Bound to a WebView, so the content is rendered as a page rather than set as text.
     */
    @BindView(R.id.tv_content)
    WebView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitle("HELP");
        loadContent();
    }

    private void loadContent() {
        showProgressDialog();
        // The response is parsed as UserHelpResponse, whose data.message holds the markup loaded
        // below.
        ApiClient.instance.emitOnce("user:help", RequestModel.empty, UserHelpResponse.class, new ApiClient.ResponseListener<UserHelpResponse>() {
            @Override
            public void onCompleted(@Nullable String errorMsg, ResponseModel<UserHelpResponse> response) {
                hideProgressDialog();
                if(errorMsg != null) {
                    showError(errorMsg);
                }else {
                    // The message is rendered as HTML markup, not as plain text, and loaded as
                    // it is (loadData would read it as URL-encoded).
                    tvContent.loadDataWithBaseURL(null, response.data.message, "text/html", null, null);
                }
            }
        });
    }
}
