/*
 * Connects MainActivity's clickable views to its handlers: the constructor looks up each required
 * view under the given root and attaches a debouncing click listener, and unbind detaches them
 * before releasing the base bindings.
 */
package com.teltenix.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class MainActivity_ViewBinding extends BaseTitledActivity_ViewBinding {
  private MainActivity target;

  private View bookMealView;
  private View tokenView;
  private View pointView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_book_meal, "method 'bookMeal'");
    bookMealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bookMeal();
      }
    });
    view = Utils.findRequiredView(source, R.id.li_token, "method 'onClickTokens'");
    tokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTokens();
      }
    });
    // Both the token row and the points icon open the tokens screen.
    view = Utils.findRequiredView(source, R.id.iv_point, "method 'onClickTokens'");
    pointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTokens();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is rejected because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    bookMealView.setOnClickListener(null);
    bookMealView = null;
    tokenView.setOnClickListener(null);
    tokenView = null;
    pointView.setOnClickListener(null);
    pointView = null;

    // Base bindings are released last, after this class's own views.
    super.unbind();
  }
}
