/*
 * Binds CheckOutActivity's views and clicks: the constructor looks up each required view by id,
 * fills the activity's fields and attaches click listeners that call tokenClick, creditClick and
 * bookMeal. unbind clears those fields and listeners and may run only once. The one-argument
 * constructor searches the window's decor view.
 */
package com.teltenix.ui.book;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;
import com.teltenix.ui.BaseTitledActivity_ViewBinding;

public class CheckOutActivity_ViewBinding extends BaseTitledActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CheckOutActivity target;

  private View reTokensView;

  private View reCreditView;

  private View btnConfirmView;

  @UiThread
  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOutActivity_ViewBinding(final CheckOutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // re_tokens is both the viewTokens field and the tokenClick target. It is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.re_tokens, "field 'viewTokens' and method 'tokenClick'");
    target.viewTokens = view;
    reTokensView = view;
    // Butter Knife's debouncing listener drops further clicks on any such listener until the main
    // thread has run once more, so a fast double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tokenClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_creadit, "field 'viewCredit' and method 'creditClick'");
    target.viewCredit = view;
    reCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.creditClick(clicked);
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvTokens = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvTokens'", TextView.class);
    target.tvCreditCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCreditCardNo'", TextView.class);
    target.liTokens = Utils.findRequiredViewAsType(source, R.id.li_tokens, "field 'liTokens'", LinearLayout.class);
    // btn_confirm has only a click method and no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'bookMeal'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bookMeal();
      }
    });
  }

  @Override
  public void unbind() {
    CheckOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewTokens = null;
    target.viewCredit = null;
    target.tvTotal = null;
    target.etComment = null;
    target.tvTokens = null;
    target.tvCreditCardNo = null;
    target.liTokens = null;

    reTokensView.setOnClickListener(null);
    reTokensView = null;
    reCreditView.setOnClickListener(null);
    reCreditView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // The base binding is unbound last, after this class's own fields.
    super.unbind();
  }
}
