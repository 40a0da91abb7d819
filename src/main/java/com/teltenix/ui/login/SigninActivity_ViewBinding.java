package com.teltenix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;
import com.teltenix.ui.custom.UserInfoView;

/**
 * Wires SigninActivity's two fields and six click handlers. Every view is required, so a missing
 * or mistyped id throws during construction.
 */
public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  private View view2131231170;

  private View view2131231209;

  private View view2131231208;

  private View view2131230851;

  private View view2131231286;

  private View view2131231282;

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    // Looks up views under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or isn't a UserInfoView.
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.userInfo, "field 'userInfo'", UserInfoView.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edtPass, "field 'edtPass'", EditText.class);
    // Taps on children that handle their own clicks don't reach rootView, so only taps on empty
    // areas close the keyboard.
    view = Utils.findRequiredView(source, R.id.rootView, "method 'onCloseKeyboard'");
    view2131231170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_btnSignin, "method 'onSignIn'");
    view2131231209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_btnFogotPass, "method 'onForgotPassword'");
    view2131231208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'onSignup'");
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignup();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFogotHid, "method 'onForgotHid'");
    view2131231286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotHid();
      }
    });
    // ForgotPassActivity's binding uses the same tvCancel id. Each binding searches only its own
    // root, so they don't clash.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    view2131231282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    // A second unbind() throws. Clearing target first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfo = null;
    target.edtPass = null;

    // Each view is kept in a field only so its listener can be removed here. Every listener
    // references target.
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
    view2131231209.setOnClickListener(null);
    view2131231209 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131231286.setOnClickListener(null);
    view2131231286 = null;
    view2131231282.setOnClickListener(null);
    view2131231282 = null;
  }
}
