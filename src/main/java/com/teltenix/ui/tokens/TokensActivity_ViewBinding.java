/*
 * Attaches debounced click listeners on three views in TokensActivity's layout to buyTokens,
 * transferTokens and close. It keeps each view so unbind can detach its listener.
 */
package com.teltenix.ui.tokens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class TokensActivity_ViewBinding implements Unbinder {
    private TokensActivity target;

    private View btnBuyTokensView;
    private View btnTransferTokensView;
    private View cardCloseView;

    /**
     * Takes the window's decor view as the root for the lookups.
     */
    @UiThread
    public TokensActivity_ViewBinding(TokensActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The listeners capture the target parameter itself, not the field, so they keep calling into
     * the activity until they are removed.
     */
    @UiThread
    public TokensActivity_ViewBinding(final TokensActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted method name if the layout lacks this view.
        view = Utils.findRequiredView(source, R.id.btn_buy_tokens, "method 'buyTokens'");
        btnBuyTokensView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.buyTokens();
                    }
                });
        view = Utils.findRequiredView(source, R.id.btn_transfer_tokens, "method 'transferTokens'");
        btnTransferTokensView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.transferTokens();
                    }
                });
        view = Utils.findRequiredView(source, R.id.cardClose, "method 'close'");
        cardCloseView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.close();
                    }
                });
    }

    /**
     * May run only once; a second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        TokensActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Removing each listener is what releases the activity, since the listeners hold the
        // constructor's target rather than the field cleared above.
        btnBuyTokensView.setOnClickListener(null);
        btnBuyTokensView = null;
        btnTransferTokensView.setOnClickListener(null);
        btnTransferTokensView = null;
        cardCloseView.setOnClickListener(null);
        cardCloseView = null;
    }
}
