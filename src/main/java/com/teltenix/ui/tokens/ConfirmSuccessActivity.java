/*
 * Success screen opened after a token purchase. Tapping its close card runs the same path as the
 * back button.
 */
package com.teltenix.ui.tokens;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ui.BaseActivity;

public class ConfirmSuccessActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_success);
        // Binding must follow setContentView so the close card exists when it is looked up.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cardClose)
    void onClose() {
        onBackPressed();
    }
}
