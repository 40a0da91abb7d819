/*
 * Connects OrderHistoryFragment's recyclerView to the view with id recycler when constructed, and
 * clears it on unbind. The target field doubles as the bound flag, so once it is null a second
 * unbind throws.
 */
package com.teltenix.ui.profile.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

/**
 * Binds OrderHistoryFragment's list. unbind may run only once.
 */
public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  @UiThread
  public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
    this.target = target;

    // Fails when the id is missing or the view is not a RecyclerView; the string names the field
    // in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
