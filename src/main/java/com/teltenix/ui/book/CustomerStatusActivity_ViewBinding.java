/*
 * Binds CustomerStatusActivity's views. The constructor finds each required view under a root
 * view, casts it and stores it in the activity's fields, and wires the cancel button to
 * cancelOrder. unbind later nulls those fields and removes the listener. The superclass binds its
 * own views first and is unbound last. Bindings are built once and unbound once; a second unbind
 * throws.
 */
package com.teltenix.ui.book;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;
import com.teltenix.ui.BaseTitledActivity_ViewBinding;

public class CustomerStatusActivity_ViewBinding extends BaseTitledActivity_ViewBinding {
  private CustomerStatusActivity target;

  /**
   * Kept only so unbind can remove the listener from the same button.
   */
  private View btnCancelView;

  @UiThread
  public CustomerStatusActivity_ViewBinding(CustomerStatusActivity target) {
    // With no explicit root, the lookups search the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerStatusActivity_ViewBinding(final CustomerStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The one btn_cancel view becomes the btnCancelOrder field and also gets the click handler.
    // The description string names both in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancelOrder' and method 'cancelOrder'");
    target.btnCancelOrder = Utils.castView(view, R.id.btn_cancel, "field 'btnCancelOrder'", Button.class);
    btnCancelView = view;
    // Debouncing drops a rapid second tap, so one double tap does not call cancelOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelOrder();
      }
    });
    target.tvNameQuantity = Utils.findRequiredViewAsType(source, R.id.tv_order_name_quantity, "field 'tvNameQuantity'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_line1, "field 'tvAddress1'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address_line2, "field 'tvAddress2'", TextView.class);
    target.tvPickUpTime = Utils.findRequiredViewAsType(source, R.id.tv_pickup_time, "field 'tvPickUpTime'", TextView.class);
    target.liAddOrders = Utils.findRequiredViewAsType(source, R.id.li_add_orders, "field 'liAddOrders'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerStatusActivity target = this.target;
    // target is null after the first unbind, so a repeated call fails here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancelOrder = null;
    target.tvNameQuantity = null;
    target.tvComment = null;
    target.tvAddress1 = null;
    target.tvAddress2 = null;
    target.tvPickUpTime = null;
    target.liAddOrders = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    super.unbind();
  }
}
