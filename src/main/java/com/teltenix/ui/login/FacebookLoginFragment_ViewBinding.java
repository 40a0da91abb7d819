/*
 * Connects the Facebook button to facebookLogin through a debouncing click listener. unbind
 * removes that listener once and throws if called again.
 */
package com.teltenix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class FacebookLoginFragment_ViewBinding implements Unbinder {
  private FacebookLoginFragment target;

  private View btnFacebookView;

  @UiThread
  public FacebookLoginFragment_ViewBinding(final FacebookLoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the fragment's layout lacks btn_facebook.
    view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'facebookLogin'");
    btnFacebookView = view;
    // The debouncing listener stops a rapid double tap from starting two login flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.facebookLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target's views are not stored as fields, so only the listener needs detaching.
    target = null;

    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
  }
}
