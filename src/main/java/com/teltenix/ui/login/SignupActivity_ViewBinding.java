/*
 * Wires SignupActivity's annotated fields and click handlers to views found under a root view, as
 * a ButterKnife Unbinder. The constructor finds each view by id, casts it to the field's type and
 * installs debouncing click listeners that call the activity's handler methods. It keeps every
 * clicked view so that unbind can detach its listener later. unbind clears all of this and may run
 * only once.
 */
package com.teltenix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.teltenix.R;

public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a second unbind is caught.
   */
  private SignupActivity target;

  /**
   * Views holding a click listener, kept only so that unbind can remove those listeners.
   */
  private View btnContinueView;
  private View layerSignup1View;
  private View layerSignup2View;
  private View signupBtnBackView;
  private View tvTermUserView;
  private View tvPhoneTitleView;
  private View tvEmailTitleView;
  private View tvPassTitleView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife's Utils throws an IllegalStateException naming the
    // field if the id is absent or the view has another type. A layout that drops one of these ids
    // therefore fails here, at bind time.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", EditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", EditText.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", EditText.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.signup_btnContinue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.signup_btnContinue, "field 'btnContinue'", TextView.class);
    btnContinueView = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a quick
    // double tap reaches onContinueClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClick(clicked);
      }
    });
    target.flipper = Utils.findRequiredViewAsType(source, R.id.signup_flipper, "field 'flipper'", ViewFlipper.class);
    target.signup1_country_picker = Utils.findRequiredViewAsType(source, R.id.signup1_country_picker, "field 'signup1_country_picker'", CountryCodePicker.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.signup1_edtPhone, "field 'edtPhone'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.signup1_edtEmail, "field 'edtEmail'", EditText.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.signup1_edtPass, "field 'edtPass'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Both page containers call onCloseKeyboard, so each needs its own lookup and stored view.
    view = Utils.findRequiredView(source, R.id.layer_signup1_new, "method 'onCloseKeyboard'");
    layerSignup1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_signup2_new, "method 'onCloseKeyboard'");
    layerSignup2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_btnBack, "method 'onBackClick'");
    signupBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    // These views have no field; they are looked up only to receive a click handler.
    view = Utils.findRequiredView(source, R.id.tvTermUser, "method 'tvTermUserClick'");
    tvTermUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvTermUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhoneTitle, "method 'tvPhoneClick'");
    tvPhoneTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEmailTitle, "method 'tvEmailTitleClick'");
    tvEmailTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvEmailTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPassTitle, "method 'tvPassTitleClick'");
    tvPassTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvPassTitleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    // Drops the target before clearing anything, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.avatar = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.txtAddress = null;
    target.city = null;
    target.state = null;
    target.zip = null;
    target.btnContinue = null;
    target.flipper = null;
    target.signup1_country_picker = null;
    target.edtPhone = null;
    target.edtEmail = null;
    target.edtPass = null;
    target.tvTitle = null;

    // Removing each listener also releases its hold on the activity, which the listener captured
    // as target.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    layerSignup1View.setOnClickListener(null);
    layerSignup1View = null;
    layerSignup2View.setOnClickListener(null);
    layerSignup2View = null;
    signupBtnBackView.setOnClickListener(null);
    signupBtnBackView = null;
    tvTermUserView.setOnClickListener(null);
    tvTermUserView = null;
    tvPhoneTitleView.setOnClickListener(null);
    tvPhoneTitleView = null;
    tvEmailTitleView.setOnClickListener(null);
    tvEmailTitleView = null;
    tvPassTitleView.setOnClickListener(null);
    tvPassTitleView = null;
  }
}
