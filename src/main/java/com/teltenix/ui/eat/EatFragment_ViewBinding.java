/*
 * Binds EatFragment's views and its search callback. The constructor looks up each required view
 * in the inflated layout and assigns it to the fragment's fields. It attaches a TextWatcher that
 * forwards only onTextChanged to onSearch. unbind reverses this once: it nulls the fields,
 * detaches the watcher and drops its references.
 */
package com.teltenix.ui.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

public class EatFragment_ViewBinding implements Unbinder {
  private EatFragment target;

  private View etSearchView;

  private TextWatcher etSearchTextWatcher;

  @UiThread
  public EatFragment_ViewBinding(final EatFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // One lookup serves both the etSearch field and the onSearch callback, so it is kept in
    // etSearchView for removal in unbind.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onSearch'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged is forwarded, so onSearch runs on every edit, including programmatic ones
    // such as setText("").
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearch(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EatFragment target = this.target;
    // The target is nulled before anything else, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tabLayout = null;
    target.etSearch = null;
    target.progressBar = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    // The watcher was detached in the line above, so dropping both references leaves the binding
    // holding no views.
    etSearchTextWatcher = null;
    etSearchView = null;
  }
}
