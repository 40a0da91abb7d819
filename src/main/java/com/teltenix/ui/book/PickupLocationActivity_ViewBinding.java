/*
 * Binds PickupLocationActivity's two lists by id and wires the confirm button to onConfirm. unbind
 * undoes both, then hands over to the superclass. The button view is held only here, so unbind can
 * remove its listener.
 */
package com.teltenix.ui.book;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;
import com.teltenix.ui.BaseTitledActivity_ViewBinding;

public class PickupLocationActivity_ViewBinding extends BaseTitledActivity_ViewBinding {
  private PickupLocationActivity target;

  private View btnConfirmView;

  @UiThread
  public PickupLocationActivity_ViewBinding(PickupLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupLocationActivity_ViewBinding(final PickupLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvAddresses = Utils.findRequiredViewAsType(source, R.id.rv_addresses, "field 'rvAddresses'", RecyclerView.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    // Only a click is bound for btn_confirm, so the activity has no field for it. The string names
    // the method in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    btnConfirmView = view;
    // Debouncing keeps a double tap from calling onConfirm, and so setResult and finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    PickupLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddresses = null;
    target.rvTime = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    super.unbind();
  }
}
