/*
 * Butter Knife binding for ChangePassActivity. The constructor finds each bound view by id under
 * the source view and assigns it to the activity's fields. It also wires the change-password and
 * back buttons to their methods through debouncing listeners. unbind undoes all of it and can run
 * only once per binding.
 */
package com.teltenix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  private View btnChangePassView;

  private View btnBackView;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // The window's decor view is used as the root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the description string names the
    // field in that error.
    target.edtOldPass = Utils.findRequiredViewAsType(source, R.id.edtOldPass, "field 'edtOldPass'", EditText.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edtPass, "field 'edtPass'", EditText.class);
    target.edtPassConfirm = Utils.findRequiredViewAsType(source, R.id.edtPassConfirm, "field 'edtPassConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnChangePass, "field 'btnChangePass' and method 'changePass'");
    target.btnChangePass = Utils.castView(view, R.id.btnChangePass, "field 'btnChangePass'", Button.class);
    btnChangePassView = view;
    // The debouncing listener drops further clicks until a reset posted after the first one runs,
    // so a quick double tap calls changePass once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassActivity target = this.target;
    // A cleared target marks a second unbind call, which fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPass = null;
    target.edtPass = null;
    target.edtPassConfirm = null;
    target.btnChangePass = null;

    // Removing the listeners drops their references to the activity.
    btnChangePassView.setOnClickListener(null);
    btnChangePassView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
