/*
 * Connects a comment row holder's four fields to their views by id. There are no click listeners,
 * so unbind only has to null the fields, and it throws if called twice.
 */
package com.teltenix.ui.feed.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenix.R;

public class FeedCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedCommentAdapter.ViewHolder target;

  @UiThread
  public FeedCommentAdapter$ViewHolder_ViewBinding(FeedCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from item_feed_comment or the view has a different
    // type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'txtUser'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txtComment'", TextView.class);
    target.txtTimeAgo = Utils.findRequiredViewAsType(source, R.id.txt_time_ago, "field 'txtTimeAgo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCommentAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise quietly null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtUser = null;
    target.txtComment = null;
    target.txtTimeAgo = null;
  }
}
