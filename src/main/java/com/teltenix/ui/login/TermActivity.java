/*
 * Shows the legal terms in a list. On creation it raises a progress dialog and sends an empty
 * legal_term:get_terms request. The reply fills termListView through a TermsAdapter, and an error
 * string goes to showError instead.
 */
package com.teltenix.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.teltenix.R;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.request.LegalTermGetTermsRequest;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.response.LegalTermGetTermsResponse;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.ui.BaseActivity;

public class TermActivity extends BaseActivity {
    @BindView(R.id.termList)
    ListView termListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        showProgressDialog();
        ApiClient.instance.emitOnce(
                "legal_term:get_terms",
                RequestModel.of(new LegalTermGetTermsRequest()),
                LegalTermGetTermsResponse.class,
                new ApiClient.ResponseListener<LegalTermGetTermsResponse>() {
                    @Override
                    public void onCompleted(@Nullable String error, ResponseModel<LegalTermGetTermsResponse> response) {
                        hideProgressDialog();
                        if (error != null) {
                            showError(error);
                        } else {
                            // A null list leaves the view with no adapter, so the screen stays
                            // blank with no message.
                            if (response.data.legal_terms != null) {
                                TermsAdapter adapter = new TermsAdapter(TermActivity.this, response.data.legal_terms);
                                termListView.setAdapter(adapter);
                            }
                        }
                    }
                }
        );

    }
}
