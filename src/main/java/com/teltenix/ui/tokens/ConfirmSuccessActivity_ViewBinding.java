/*
 * Connects ConfirmSuccessActivity's close card to its onClose handler through a debounced click
 * listener, and removes that listener on unbind.
 */
package com.teltenix.ui.tokens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class ConfirmSuccessActivity_ViewBinding implements Unbinder {
    private ConfirmSuccessActivity target;

    private View cardCloseView;

    @UiThread
    public ConfirmSuccessActivity_ViewBinding(ConfirmSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmSuccessActivity_ViewBinding(final ConfirmSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the close card, naming onClose in the message.
        view = Utils.findRequiredView(source, R.id.cardClose, "method 'onClose'");
        cardCloseView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClose();
                    }
                });
    }

    /**
     * May run only once: it nulls target first so a second call throws, then detaches the listener
     * so the view stops referring to the activity. Subclasses that override it must call this
     * version.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConfirmSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        cardCloseView.setOnClickListener(null);
        cardCloseView = null;
    }
}
