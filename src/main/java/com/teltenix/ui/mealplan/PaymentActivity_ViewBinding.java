/*
 * Wires PaymentActivity to its layout by looking up each bound view under a source view and
 * storing it in the matching activity field. It also attaches debouncing click listeners that send
 * subscribe-button and back-arrow clicks to initSubscribePlan and closeActivity. The two clickable
 * views are kept in fields so unbind can detach their listeners. unbind nulls the activity's view
 * fields and may run only once.
 */
package com.teltenix.ui.mealplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View btnGetToolowMealPlanView;

  private View ivBackPaymentView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that failure message.
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_previous_amount, "field 'tvPaymentAmount'", TextView.class);
    target.edCardNumber = Utils.findRequiredViewAsType(source, R.id.ed_card_number, "field 'edCardNumber'", EditText.class);
    target.edNameOnCard = Utils.findRequiredViewAsType(source, R.id.ed_name_on_card, "field 'edNameOnCard'", EditText.class);
    target.edExpiryDate = Utils.findRequiredViewAsType(source, R.id.ed_expiry_date, "field 'edExpiryDate'", EditText.class);
    target.edCCV = Utils.findRequiredViewAsType(source, R.id.ed_ccv, "field 'edCCV'", EditText.class);
    target.edPostalCode = Utils.findRequiredViewAsType(source, R.id.ed_zip_code, "field 'edPostalCode'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.ed_promo_code, "field 'etPromoCode'", EditText.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_toolow_meal_plan, "method 'initSubscribePlan'");
    btnGetToolowMealPlanView = view;
    // DebouncingOnClickListener ignores a click that follows another before its debounce resets,
    // so a quick double tap does not start two subscription attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked view to Button to match initSubscribePlan's parameter type.
        target.initSubscribePlan(Utils.castParam(clicked, "doClick", 0, "initSubscribePlan", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_payment, "method 'closeActivity'");
    ivBackPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeActivity(Utils.castParam(clicked, "doClick", 0, "closeActivity", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentAmount = null;
    target.edCardNumber = null;
    target.edNameOnCard = null;
    target.edExpiryDate = null;
    target.edCCV = null;
    target.edPostalCode = null;
    target.tvPrice = null;
    target.etPromoCode = null;
    target.tvFirst = null;

    // Detaching the listeners stops them, and the activity they hold, from handling clicks after
    // unbind.
    btnGetToolowMealPlanView.setOnClickListener(null);
    btnGetToolowMealPlanView = null;
    ivBackPaymentView.setOnClickListener(null);
    ivBackPaymentView = null;
  }
}
