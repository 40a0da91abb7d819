/*
 * Connects a ForgotPassActivity to its layout: the constructor looks up the result text and the ID
 * input field and stores them on the activity, then attaches debounced click listeners to the
 * cancel and reset views that call onCancel and onResetPass. Both clickable views are kept in
 * fields so unbind can detach their listeners and clear every reference, after which a second
 * unbind fails.
 */
package com.teltenix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class ForgotPassActivity_ViewBinding implements Unbinder {
  private ForgotPassActivity target;

  private View tvCancelView;

  private View resetView;

  @UiThread
  public ForgotPassActivity_ViewBinding(ForgotPassActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassActivity_ViewBinding(final ForgotPassActivity target, View source) {
    this.target = target;

    View view;
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tvRes, "field 'tvRes'", TextView.class);
    target.edtHumanID = Utils.findRequiredViewAsType(source, R.id.edtHumanID, "field 'edtHumanID'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onResetPass'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResetPass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassActivity target = this.target;
    // The target doubles as a bound flag: a null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRes = null;
    target.edtHumanID = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
