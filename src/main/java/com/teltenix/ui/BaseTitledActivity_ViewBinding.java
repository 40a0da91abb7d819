package com.teltenix.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

/**
 * Binds the title bar fields of BaseTitledActivity. Subclass binders call this constructor first
 * and unbind last; a titled screen without its own binder gets this one.
 */
public class BaseTitledActivity_ViewBinding implements Unbinder {
  private BaseTitledActivity target;

  @UiThread
  public BaseTitledActivity_ViewBinding(BaseTitledActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tvMeal = Utils.findRequiredViewAsType(source, R.id.tv_meal, "field 'tvMeal'", TextView.class);
    target.tvTokens = Utils.findRequiredViewAsType(source, R.id.tv_bar_tokens, "field 'tvTokens'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitledActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMeal = null;
    target.tvTokens = null;
  }
}
