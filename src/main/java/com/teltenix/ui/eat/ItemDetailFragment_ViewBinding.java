/*
 * Connects an ItemDetailFragment to its views: five required views are stored in the fragment's
 * fields. A text watcher on the search field passes each text change to onSearch, so each
 * keystroke reaches the fragment. unbind clears the fields and removes that same watcher, and a
 * second unbind throws because the target is already null.
 */
package com.teltenix.ui.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

public class ItemDetailFragment_ViewBinding implements Unbinder {
  private ItemDetailFragment target;

  private View searchView;

  /**
   * The watcher instance is kept so that unbind can remove exactly this listener from the search
   * field.
   */
  private TextWatcher searchTextWatcher;

  @UiThread
  public ItemDetailFragment_ViewBinding(final ItemDetailFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is cast to TextView when the watcher is added, so the view with id et_search has to
    // be a TextView or one of its subclasses.
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onSearch'");
    searchView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearch(s, start, before, count);
      }

      // Only the on-change callback is forwarded, and the before and after callbacks do nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
      }

      @Override
      public void afterTextChanged(Editable s) {
        
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later call fail at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tabLayout = null;
    target.imageView = null;
    target.tvTitle = null;

    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;
  }
}
