/*
 * Connects a SigninActivity to its layout: the user info view and password field are looked up
 * from the given root and assigned to the activity's fields. Six views get debounced click
 * listeners that forward to the activity's handlers, including the root view, whose click closes
 * the keyboard. Each clickable view is held in a field so unbind can remove its listener, and
 * unbind then clears those references and the activity's field references.
 */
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

public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  private View rootView;

  private View signinBtnSigninView;

  private View signinBtnForgotPassView;

  private View btnSignupView;

  private View tvForgotHidView;

  private View tvCancelView;

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    // Searching from the decor view lets one constructor serve an activity directly, while the
    // two-argument form accepts any root view that contains these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes these lookups throw, naming the field or
    // method in the message, so a layout change is caught at bind time.
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.userInfo, "field 'userInfo'", UserInfoView.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edtPass, "field 'edtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rootView, "method 'onCloseKeyboard'");
    rootView = view;
    // The debouncing listener drops clicks that arrive in quick succession, which limits duplicate
    // calls from a fast double tap on a button such as sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_btnSignin, "method 'onSignIn'");
    signinBtnSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_btnFogotPass, "method 'onForgotPassword'");
    signinBtnForgotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'onSignup'");
    btnSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignup();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFogotHid, "method 'onForgotHid'");
    tvForgotHidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotHid();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as finished, so calling unbind twice throws
    // instead of touching released views.
    this.target = null;

    target.userInfo = null;
    target.edtPass = null;

    rootView.setOnClickListener(null);
    rootView = null;
    signinBtnSigninView.setOnClickListener(null);
    signinBtnSigninView = null;
    signinBtnForgotPassView.setOnClickListener(null);
    signinBtnForgotPassView = null;
    btnSignupView.setOnClickListener(null);
    btnSignupView = null;
    tvForgotHidView.setOnClickListener(null);
    tvForgotHidView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
