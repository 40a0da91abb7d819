/*
 * Shows one legal term in full. onCreate reads the LegalTerm that TermsAdapter put into the
 * launching intent under TERM, then fills the effective date, the HTML body, and the title from
 * the TERM_TITLE extra. The back button closes the screen.
 */
package com.teltenix.ui.login;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.api.models.LegalTerm;
import com.teltenix.helper.DateHelper;
import com.teltenix.helper.IntentHelper;
import com.teltenix.ui.BaseActivity;

public class TermDetailActivity extends BaseActivity {
    /**
     * Intent key for the LegalTerm object. It is written with IntentHelper.putObjectToIntent and
     * read back here with the same key and class.
     */
    public static final String TERM = "term";
    public static final String TERM_TITLE = "term_title";
    @BindView(R.id.tvEffectiveDate)
    TextView tvEffectiveDate;
    @BindView(R.id.tvTermContent)
    WebView tvTermContent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the bound view fields below are used.
        setContentView(R.layout.activity_term_detail);
        LegalTerm legalTerm = IntentHelper.getObjectFromIntent(getIntent(), TERM, LegalTerm.class);
        // The effective timestamp is shown as a date only, in year-month-day form.
        tvEffectiveDate.setText(DateHelper.format(legalTerm.effective_at, "yyyy-MM-dd"));
        // The term body is HTML, loaded as it is (loadData would read it as URL-encoded), in
        // UTF-8.
        tvTermContent.loadDataWithBaseURL(null, legalTerm.term, "text/html", "UTF-8", null);
        tvTitle.setText(getIntent().getStringExtra(TERM_TITLE));
    }

    @OnClick(R.id.ivBack)
    void onBack(){
        finish();
    }
}
