/*
 * Wires a pickup time row's checkbox and description text into the holder's fields by view id, and
 * unbind() clears them again. The row's click listener is set by the adapter rather than here.
 */
package com.teltenix.ui.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

public class PickupTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickupTimeAdapter.ViewHolder target;

  @UiThread
  public PickupTimeAdapter$ViewHolder_ViewBinding(PickupTimeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupTimeAdapter.ViewHolder target = this.target;
    // unbind() may run only once for a binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.txtDescription = null;
  }
}
