/*
 * Connects the activity's fields and handlers to its views. The constructor looks up each view by
 * id, sets the matching field, forwards text changes in the name and phone fields to
 * onUserTextChanged and onPhoneTextChanged, and routes send-button clicks to onSend. unbind undoes
 * this once, using the views and watchers saved here.
 */
package com.teltenix.ui.tokens;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;
import com.teltenix.ui.BaseTitledActivity_ViewBinding;

public class TransferTokensActivity_ViewBinding extends BaseTitledActivity_ViewBinding {
  /**
   * Set in the constructor; null after unbind.
   */
  private TransferTokensActivity target;

  private View edUserView;
  private TextWatcher edUserTextWatcher;
  private View edPhoneView;
  private TextWatcher edPhoneTextWatcher;
  private View sendView;

  @UiThread
  public TransferTokensActivity_ViewBinding(TransferTokensActivity target) {
    // With no source given, the search runs over the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferTokensActivity_ViewBinding(final TransferTokensActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from source, so every view
    // bound here must be in the layout.
    view = Utils.findRequiredView(source, R.id.ed_user, "field 'edUser' and method 'onUserTextChanged'");
    target.edUser = Utils.castView(view, R.id.ed_user, "field 'edUser'", AppCompatAutoCompleteTextView.class);
    edUserView = view;
    edUserTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onUserTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edUserTextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_phone, "field 'edPhone' and method 'onPhoneTextChanged'");
    target.edPhone = Utils.castView(view, R.id.ed_phone, "field 'edPhone'", EditText.class);
    edPhoneView = view;
    edPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edPhoneTextWatcher);
    target.edTokens = Utils.findRequiredViewAsType(source, R.id.ed_tokens, "field 'edTokens'", EditText.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSend'");
    sendView = view;
    // The debouncing listener ignores a tap arriving right after another, so a quick double tap
    // gives one onSend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    TransferTokensActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The removals below use this binding's saved views, not these fields.
    target.edUser = null;
    target.edPhone = null;
    target.edTokens = null;
    target.edComment = null;

    ((TextView) edUserView).removeTextChangedListener(edUserTextWatcher);
    edUserTextWatcher = null;
    edUserView = null;
    ((TextView) edPhoneView).removeTextChangedListener(edPhoneTextWatcher);
    edPhoneTextWatcher = null;
    edPhoneView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    // The base binding is released last.
    super.unbind();
  }
}
