/*
 * Binds ShareLinkDialog to an inflated view: the constructor stores the link button in the
 * dialog's field and routes copy-button clicks to copy through a debouncing listener. unbind
 * clears both and refuses a second call.
 */
package com.teltenix.ui.mealplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class ShareLinkDialog_ViewBinding implements Unbinder {
  private ShareLinkDialog target;

  private View btnCopyView;

  /**
   * Takes the root view explicitly; onCreateView passes its inflated layout in through
   * ButterKnife.bind.
   */
  @UiThread
  public ShareLinkDialog_ViewBinding(final ShareLinkDialog target, View source) {
    this.target = target;

    View view;
    target.btnLink = Utils.findRequiredViewAsType(source, R.id.btn_link, "field 'btnLink'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'copy'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.copy(Utils.castParam(clicked, "doClick", 0, "copy", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLinkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLink = null;

    // Removing the click listener stops copy from being called on the dialog after unbind.
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
  }
}
