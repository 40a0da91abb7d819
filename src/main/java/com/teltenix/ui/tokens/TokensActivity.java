/*
 * Token menu screen that opens either the buy or the transfer flow and finishes itself, so back
 * from those screens does not return here. The close card acts as the back button.
 */
package com.teltenix.ui.tokens;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ui.BaseActivity;

public class TokensActivity extends BaseActivity {
    private static int REQUEST_CODE_BUY_TOKENS = getUniqueRequestCode();
    private static int REQUEST_CODE_TRANSFER_TOKENS = getUniqueRequestCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tokens);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_buy_tokens)
    void buyTokens() {
        // The buy flow also finishes itself on success, so neither screen stays in the back stack.
        Intent intent = new Intent(this, BuyTokensActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_transfer_tokens)
    void transferTokens() {
        Intent intent = new Intent(this, TransferTokensActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.cardClose)
    void close() {
        onBackPressed();
    }
}
