/*
 * Connects RestaurantActivity to its layout: it stores the restaurant list view in the activity's
 * field. It sends back-arrow and subscribe-button clicks to closeActivity and initPayment through
 * debouncing listeners. unbind clears that field and both listeners, and it throws if called a
 * second time.
 */
package com.teltenix.ui.mealplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class RestaurantActivity_ViewBinding implements Unbinder {
  private RestaurantActivity target;

  private View ivBackRestaurantsView;

  private View btnGetToolowMealPlanView;

  @UiThread
  public RestaurantActivity_ViewBinding(RestaurantActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantActivity_ViewBinding(final RestaurantActivity target, View source) {
    this.target = target;

    View view;
    target.lvRestaurants = Utils.findRequiredViewAsType(source, R.id.lv_restaurants, "field 'lvRestaurants'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_restaurants, "method 'closeActivity'");
    ivBackRestaurantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeActivity(Utils.castParam(clicked, "doClick", 0, "closeActivity", 0, ImageView.class));
      }
    });
    // This button id is the same one PaymentActivity binds to initSubscribePlan; here it is bound
    // to initPayment.
    view = Utils.findRequiredView(source, R.id.btn_get_toolow_meal_plan, "method 'initPayment'");
    btnGetToolowMealPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initPayment(Utils.castParam(clicked, "doClick", 0, "initPayment", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail with the exception above.
    this.target = null;

    target.lvRestaurants = null;

    ivBackRestaurantsView.setOnClickListener(null);
    ivBackRestaurantsView = null;
    btnGetToolowMealPlanView.setOnClickListener(null);
    btnGetToolowMealPlanView = null;
  }
}
