/*
 * Adds the tv_content WebView to HelpActivity after the parent binder has set the title bar
 * fields; unbind clears it before the parent clears its own.
 */
package com.teltenix.ui.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.teltenix.R;
import com.teltenix.ui.BaseTitledActivity_ViewBinding;

/**
 * Binds HelpActivity's WebView on top of the title bar fields.
 */
public class HelpActivity_ViewBinding extends BaseTitledActivity_ViewBinding {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    // A missing title bar view makes the parent throw before tvContent is looked up.
    super(target, source);

    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    super.unbind();
  }
}
