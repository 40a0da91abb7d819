/*
 * Links ForgotHidActivity's four fields and two click methods to views in its window. One
 * constructor uses the activity's decor view as the search root. The other takes any root view.
 * unbind clears the fields and detaches both listeners, and a second call throws.
 */
package com.teltenix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class ForgotHidActivity_ViewBinding implements Unbinder {
  private ForgotHidActivity target;

  private View cancelView;

  private View resetView;

  @UiThread
  public ForgotHidActivity_ViewBinding(ForgotHidActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotHidActivity_ViewBinding(final ForgotHidActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view type does not
    // match.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvUserHumanID = Utils.findRequiredViewAsType(source, R.id.humanID, "field 'tvUserHumanID'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.signin_imgAvatar, "field 'avatar'", ImageView.class);
    target.edtHumanID = Utils.findRequiredViewAsType(source, R.id.edtHumanID, "field 'edtHumanID'", EditText.class);
    // tvCancel and reset are stored only here, because the activity has no fields for them. That
    // lets unbind reach their listeners.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    cancelView = view;
    // Debouncing stops a double tap from triggering the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onLookup'");
    resetView = view;
    // The same debouncing limits a fast double tap to one lookup request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLookup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotHidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvName = null;
    target.tvUserHumanID = null;
    target.avatar = null;
    target.edtHumanID = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    // Detaching the listeners stops these views from calling into a released activity.
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
