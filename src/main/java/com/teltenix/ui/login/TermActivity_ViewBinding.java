/*
 * Binds TermActivity's termListView to the ListView with id termList under a root view, the decor
 * view by default, and throws if the view is missing or of another type. unbind clears the field
 * and throws if called a second time.
 */
package com.teltenix.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

public class TermActivity_ViewBinding implements Unbinder {
  private TermActivity target;

  @UiThread
  public TermActivity_ViewBinding(TermActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermActivity_ViewBinding(TermActivity target, View source) {
    this.target = target;

    target.termListView = Utils.findRequiredViewAsType(source, R.id.termList, "field 'termListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termListView = null;
  }
}
