/*
 * Connects an ItemDetailDialog to the views inside a source view, and later undoes that
 * connection. The constructor looks up five required views by id and stores them in the dialog's
 * fields. It then puts click listeners on three more views, and each listener calls one dialog
 * method. Those three views are kept in this object so that unbind can detach their listeners.
 * After the first unbind the target is null, so a second unbind throws.
 */
package com.teltenix.ui.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class ItemDetailDialog_ViewBinding implements Unbinder {
  private ItemDetailDialog target;

  /**
   * Kept only so that unbind can remove this view's click listener and drop the reference.
   */
  private View reMainView;

  private View btnAddTrayView;

  private View cardView;

  @UiThread
  public ItemDetailDialog_ViewBinding(final ItemDetailDialog target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The string names the member that needs this view, and it is used in the error reported when
    // the id is missing from the source view.
    view = Utils.findRequiredView(source, R.id.re_main, "method 'clickDismiss'");
    reMainView = view;
    // The debouncing listener drops a repeat click that arrives right after another, so a quick
    // double tap runs clickDismiss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickDismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_tray, "method 'addToTray'");
    btnAddTrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addToTray();
      }
    });
    view = Utils.findRequiredView(source, R.id.card, "method 'cardClick'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a second call fails at the null check above and
    // does not touch views that were already released.
    this.target = null;

    target.imageView = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvDescription = null;

    // Removing the listener stops the view, if it is still alive, from calling into a dialog that
    // has been released.
    reMainView.setOnClickListener(null);
    reMainView = null;
    btnAddTrayView.setOnClickListener(null);
    btnAddTrayView = null;
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
