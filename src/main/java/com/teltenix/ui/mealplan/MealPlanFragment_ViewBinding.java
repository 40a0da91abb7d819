/*
 * Connects MealPlanFragment's btnNoPlan field and six clickable views to its layout, and unbind
 * detaches them. Each plan has a card and a button. Both get a debouncing listener that calls the
 * same plan handler: miniPlan, pickupPlan or deliveryPlan. The six views are kept in fields only
 * so that unbind can remove their listeners.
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

public class MealPlanFragment_ViewBinding implements Unbinder {
  private MealPlanFragment target;

  private View cardMiniPlanView;

  private View btnMiniView;

  private View cardPickupPlanView;

  private View btnPickupView;

  private View cardDeliveryPlanView;

  private View btnDeliveryView;

  @UiThread
  public MealPlanFragment_ViewBinding(final MealPlanFragment target, View source) {
    this.target = target;

    View view;
    target.btnNoPlan = Utils.findRequiredViewAsType(source, R.id.btn_no_plan, "field 'btnNoPlan'", Button.class);
    // The description names the handler rather than a field, because this view is needed only for
    // its click.
    view = Utils.findRequiredView(source, R.id.card_mini_plan, "method 'miniPlan'");
    cardMiniPlanView = view;
    // The debouncing listener drops taps that arrive in quick succession before calling miniPlan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.miniPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mini, "method 'miniPlan'");
    btnMiniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.miniPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_pickup_plan, "method 'pickupPlan'");
    cardPickupPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pickupPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pickup, "method 'pickupPlan'");
    btnPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pickupPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_delivery_plan, "method 'deliveryPlan'");
    cardDeliveryPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deliveryPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delivery, "method 'deliveryPlan'");
    btnDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deliveryPlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MealPlanFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field stops the fragment from holding the button after its view is gone.
    target.btnNoPlan = null;

    // Listeners are removed from every kept view, so the views no longer reference the fragment
    // through them.
    cardMiniPlanView.setOnClickListener(null);
    cardMiniPlanView = null;
    btnMiniView.setOnClickListener(null);
    btnMiniView = null;
    cardPickupPlanView.setOnClickListener(null);
    cardPickupPlanView = null;
    btnPickupView.setOnClickListener(null);
    btnPickupView = null;
    cardDeliveryPlanView.setOnClickListener(null);
    cardDeliveryPlanView = null;
    btnDeliveryView.setOnClickListener(null);
    btnDeliveryView = null;
  }
}
