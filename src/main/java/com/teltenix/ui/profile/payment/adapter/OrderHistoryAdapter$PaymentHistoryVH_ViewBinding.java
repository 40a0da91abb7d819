/*
 * Fills the four text fields of an order-history row holder from its row view, and clears them
 * again on unbind. Every lookup is required, so a row layout missing any of these ids fails when
 * the holder is built rather than when it is later drawn. Unbinding works once; a second call
 * throws IllegalStateException.
 */
package com.teltenix.ui.profile.payment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

public class OrderHistoryAdapter$PaymentHistoryVH_ViewBinding implements Unbinder {
  private OrderHistoryAdapter.PaymentHistoryVH target;

  @UiThread
  public OrderHistoryAdapter$PaymentHistoryVH_ViewBinding(OrderHistoryAdapter.PaymentHistoryVH target,
                                                          View source) {
    this.target = target;

    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryAdapter.PaymentHistoryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind hit the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.tvInvoice = null;
    target.tvDate = null;
    target.tvAmount = null;
    target.tvServiceName = null;
  }
}
