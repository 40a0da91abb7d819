/*
 * Connects MealPlanDetailFragment's seven view fields and two click handlers to the fragment's
 * inflated view, and unbind reverses it. The constructor looks up each view by id from the given
 * source and keeps the two clickable views in fields. Their clicks go through debouncing listeners
 * to onCancelMealPlan and showShareLink. unbind clears the target, nulls every field so the
 * fragment stops holding views, and removes both listeners.
 */
package com.teltenix.ui.mealplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class MealPlanDetailFragment_ViewBinding implements Unbinder {
  private MealPlanDetailFragment target;

  private View btnCancelMealPlanView;

  private View reShareView;

  @UiThread
  public MealPlanDetailFragment_ViewBinding(final MealPlanDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    target.tvPlanStatus = Utils.findRequiredViewAsType(source, R.id.tv_plan_status, "field 'tvPlanStatus'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvReferralText = Utils.findRequiredViewAsType(source, R.id.tv_refferel_text, "field 'tvReferralText'", TextView.class);
    target.tvReferralCount = Utils.findRequiredViewAsType(source, R.id.tv_refferel_count, "field 'tvReferralCount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
    // The same local view variable is reused for each clickable view. Each one is copied into its
    // own field before reassignment so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btn_cancel_meal_plan, "method 'onCancelMealPlan'");
    btnCancelMealPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelMealPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_share, "method 'showShareLink'");
    reShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showShareLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MealPlanDetailFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlan = null;
    target.tvPlanStatus = null;
    target.tvServices = null;
    target.tvStartDate = null;
    target.tvReferralText = null;
    target.tvReferralCount = null;
    target.progressBar = null;

    btnCancelMealPlanView.setOnClickListener(null);
    btnCancelMealPlanView = null;
    reShareView.setOnClickListener(null);
    reShareView = null;
  }
}
