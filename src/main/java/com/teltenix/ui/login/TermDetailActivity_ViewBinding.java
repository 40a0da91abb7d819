/*
 * Connects TermDetailActivity's annotated fields and its back-button handler to views in the
 * layout, and unbind undoes every link. The constructor fills the fields and keeps the back view
 * so that unbind can detach its listener later.
 */
package com.teltenix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class TermDetailActivity_ViewBinding implements Unbinder {
  private TermDetailActivity target;

  private View ivBackView;

  @UiThread
  public TermDetailActivity_ViewBinding(TermDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermDetailActivity_ViewBinding(final TermDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tvEffectiveDate, "field 'tvEffectiveDate'", TextView.class);
    target.tvTermContent = Utils.findRequiredViewAsType(source, R.id.tvTermContent, "field 'tvTermContent'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    ivBackView = view;
    // Clicks go through a debouncing listener, which drops rapid repeated taps before they reach
    // onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TermDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEffectiveDate = null;
    target.tvTermContent = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
