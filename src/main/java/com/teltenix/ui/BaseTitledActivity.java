package com.teltenix.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.teltenix.R;
import com.teltenix.constant.LocalStorage;

/**
 * Screen with the shared title bar (layout_title_bar): the title, the tray count and the token
 * count. The layout must include the bar, and setContentView must have run before any setter.
 * The token count starts at the stored user's balance; with no user stored yet it keeps the
 * layout's text.
 */
public class BaseTitledActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_meal)
    protected TextView tvMeal;
    @BindView(R.id.tv_bar_tokens)
    TextView tvTokens;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (LocalStorage.getUserInfo() != null)
            setTokensTitle(LocalStorage.getProfile().available_tokens);
    }

    /**
     * Also receives setTitle(int), which Activity turns into this call.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        tvTitle.setText(title);
    }

    public void setMealsTitle(int count) {
        tvMeal.setText(String.valueOf(count));
    }

    public void setTokensTitle(int tokens) {
        tvTokens.setText(String.valueOf(tokens));
    }
}
