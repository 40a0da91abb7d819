/*
 * Connects CardDetailActivity's annotated fields and click handlers to its layout. The constructor
 * finds each view by id and casts it into the matching activity field. For each of the eight
 * clickable views it attaches a debounced listener that calls the handler, and it keeps that view
 * so unbind can detach the listener later. unbind nulls the activity's view fields, removes every
 * listener and refuses a second call.
 */
package com.teltenix.ui.profile.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already released.
   */
  private CardDetailActivity target;

  /**
   * Each of these eight views holds a click listener and is kept only so unbind can remove it.
   */
  private View btnDelCardClickView;

  private View rlPersonalClickView;

  private View rlBusinessClickView;

  private View rlOtherClickView;

  private View tvTermsClickView;

  private View rootViewClickView;

  private View tvSaveClickView;

  private View tvCancelClickView;

  /**
   * Binds against the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is absent or of another type, naming the field in the
    // message, so a layout missing one of these ids fails at bind time.
    target.card_number = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'card_number'", EditText.class);
    target.expirationMonth = Utils.findRequiredViewAsType(source, R.id.expirationMonth, "field 'expirationMonth'", TextView.class);
    target.expirationYear = Utils.findRequiredViewAsType(source, R.id.expirationYear, "field 'expirationYear'", TextView.class);
    target.edtCVC = Utils.findRequiredViewAsType(source, R.id.edtCVC, "field 'edtCVC'", EditText.class);
    // The delete button is both a field and a click target, so it is looked up once and then cast,
    // and the message names both uses.
    view = Utils.findRequiredView(source, R.id.btnDelCard, "field 'btnDelCard' and method 'onDelCard'");
    target.btnDelCard = Utils.castView(view, R.id.btnDelCard, "field 'btnDelCard'", Button.class);
    btnDelCardClickView = view;
    // Debounced listeners drop a click that arrives before the previous one has been handed on, so
    // rapid repeat taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDelCard();
      }
    });
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.ivPersonal, "field 'ivPersonal'", ImageView.class);
    target.ivBusiness = Utils.findRequiredViewAsType(source, R.id.ivBusiness, "field 'ivBusiness'", ImageView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.ivOther, "field 'ivOther'", ImageView.class);
    target.zipcode = Utils.findRequiredViewAsType(source, R.id.zipcode, "field 'zipcode'", EditText.class);
    target.cb_default_card = Utils.findRequiredViewAsType(source, R.id.cb_default_card, "field 'cb_default_card'", CheckBox.class);
    // The row containers are bound only for their clicks; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.rlPersonal, "method 'onPersonalClick'");
    rlPersonalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPersonalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBusiness, "method 'onBusinessClick'");
    rlBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBusinessClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOther, "method 'onOtherClick'");
    rlOtherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOtherClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTerms, "method 'onTerms'");
    tvTermsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.rootView, "method 'onRootViewClick'");
    rootViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRootViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSaveCard'");
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
  }

  /**
   * Clears the activity's view fields so they no longer refer to the layout, then detaches each
   * stored click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_number = null;
    target.expirationMonth = null;
    target.expirationYear = null;
    target.edtCVC = null;
    target.btnDelCard = null;
    target.ivPersonal = null;
    target.ivBusiness = null;
    target.ivOther = null;
    target.zipcode = null;
    target.cb_default_card = null;

    // Removing each listener drops its reference to the activity.
    btnDelCardClickView.setOnClickListener(null);
    btnDelCardClickView = null;
    rlPersonalClickView.setOnClickListener(null);
    rlPersonalClickView = null;
    rlBusinessClickView.setOnClickListener(null);
    rlBusinessClickView = null;
    rlOtherClickView.setOnClickListener(null);
    rlOtherClickView = null;
    tvTermsClickView.setOnClickListener(null);
    tvTermsClickView = null;
    rootViewClickView.setOnClickListener(null);
    rootViewClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
  }
}
