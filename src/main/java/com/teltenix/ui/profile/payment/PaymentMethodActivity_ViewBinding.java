/*
 * Connects PaymentMethodActivity's annotated fields and click methods to views found under a root
 * view. The constructor finds the card list and the add button, failing if either id is missing or
 * has the wrong type, and stores them on the activity. It then attaches debouncing click listeners
 * that call onAddCard and onBack. unbind undoes all of this once, clearing the activity's fields
 * and removing the listeners.
 */
package com.teltenix.ui.profile.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class PaymentMethodActivity_ViewBinding implements Unbinder {
  private PaymentMethodActivity target;

  private View btnAddCardView;

  private View btnBackView;

  @UiThread
  public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target) {
    // With no explicit root, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentMethodActivity_ViewBinding(final PaymentMethodActivity target, View source) {
    this.target = target;

    View view;
    target.cardList = Utils.findRequiredViewAsType(source, R.id.cardList, "field 'cardList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_card, "field 'btn_add_card' and method 'onAddCard'");
    target.btn_add_card = Utils.castView(view, R.id.btn_add_card, "field 'btn_add_card'", Button.class);
    // Kept so unbind can remove this listener later.
    btnAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodActivity target = this.target;
    // Because the first unbind sets target to null, a second call ends here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardList = null;
    target.btn_add_card = null;

    btnAddCardView.setOnClickListener(null);
    btnAddCardView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
