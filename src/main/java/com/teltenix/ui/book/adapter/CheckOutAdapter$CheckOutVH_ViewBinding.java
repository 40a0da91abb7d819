/*
 * Wires a checkout row's views into the holder's fields and sends taps on the delete icon to the
 * holder's remove(). The constructor looks up each view by id in the row, and the quoted field
 * name appears in the error thrown when a required view is missing or of the wrong type. unbind()
 * undoes this: it clears the holder's fields and detaches the click listener, and it may run only
 * once per binding.
 */
package com.teltenix.ui.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class CheckOutAdapter$CheckOutVH_ViewBinding implements Unbinder {
  private CheckOutAdapter.CheckOutVH target;

  /**
   * Kept so unbind() can detach the click listener, because the holder's fields do not reference
   * this view.
   */
  private View ivDeleteView;

  @UiThread
  public CheckOutAdapter$CheckOutVH_ViewBinding(final CheckOutAdapter.CheckOutVH target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tv_token, "field 'tvToken'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.liToken = Utils.findRequiredViewAsType(source, R.id.li_token, "field 'liToken'", LinearLayout.class);
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'remove'");
    ivDeleteView = view;
    // A debouncing listener drops further taps until the main thread runs again, so a fast double
    // tap calls remove() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.remove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOutAdapter.CheckOutVH target = this.target;
    // A second unbind() fails here instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the local copy is used for the rest of the method.
    this.target = null;

    target.imageView = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvToken = null;
    target.tvMoney = null;
    target.liToken = null;
    target.ivMoney = null;

    // Detaching the listener drops the anonymous class's hold on the holder.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
