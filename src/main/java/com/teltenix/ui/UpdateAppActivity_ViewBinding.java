/*
 * Binds the update button of UpdateAppActivity to its onUpdate handler through a debouncing click
 * listener and removes it again on unbind.
 */
package com.teltenix.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class UpdateAppActivity_ViewBinding implements Unbinder {
  private UpdateAppActivity target;

  private View updateButtonView;

  @UiThread
  public UpdateAppActivity_ViewBinding(UpdateAppActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAppActivity_ViewBinding(final UpdateAppActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onUpdate'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener stops later clicks from reaching onUpdate.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
