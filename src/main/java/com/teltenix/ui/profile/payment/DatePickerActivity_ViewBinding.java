/*
 * Binds DatePickerActivity's date picker field and three click targets (the spacer, the close view
 * and the select button) to their handlers through debounced listeners. unbind reverses this: it
 * nulls the field, detaches each listener and throws if it is called a second time.
 */
package com.teltenix.ui.profile.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class DatePickerActivity_ViewBinding implements Unbinder {
  private DatePickerActivity target;

  /**
   * These three views are kept only so unbind can detach their listeners.
   */
  private View spacerClickView;

  private View closeClickView;

  private View btnSelectClickView;

  /**
   * Looks up views in the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public DatePickerActivity_ViewBinding(DatePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePickerActivity_ViewBinding(final DatePickerActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if R.id.datePicker is missing or isn't a DatePicker.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    // The spacer area beside the picker is clickable and goes to exitSpaceClick.
    view = Utils.findRequiredView(source, R.id.spacer, "method 'exitSpaceClick'");
    spacerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.exitSpaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'tvCloseClick'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelect, "method 'onSelect'");
    btnSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    spacerClickView.setOnClickListener(null);
    spacerClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    btnSelectClickView.setOnClickListener(null);
    btnSelectClickView = null;
  }
}
