/*
 * Wires a feed row holder's views to its fields and click methods, using view ids from the item
 * layout. The constructor looks up each required view, stores it on the holder or in a private
 * field, and attaches click listeners. Likes and comments each have two tap targets, an icon and a
 * count label, and both route to the same holder method. The whole card routes to the detail
 * method. unbind undoes all of this, and it may run only once per instance.
 */
package com.teltenix.ui.feed.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

/**
 * Handles binding for a single FeedAdapter.ViewHolder. The target is held until unbind clears it.
 */
public class FeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.ViewHolder target;

  /**
   * Views with listeners are kept here so unbind can detach the listeners. For views that have no
   * holder field, such as the card and the two icons, these are the only references.
   */
  private View commentsView;

  private View likesView;

  private View cardFeedView;

  private View imgLikesView;

  private View imgCommentsView;

  @UiThread
  public FeedAdapter$ViewHolder_ViewBinding(final FeedAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the inflated row or the view has the
    // wrong type. The quoted text only labels that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_comments, "field 'txtComments' and method 'onComment'");
    target.txtComments = Utils.castView(view, R.id.txt_comments, "field 'txtComments'", TextView.class);
    commentsView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a quick double tap on the label calls onComment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_likes, "field 'txtLikes' and method 'onLike'");
    target.txtLikes = Utils.castView(view, R.id.txt_likes, "field 'txtLikes'", TextView.class);
    likesView = view;
    // The likes label shares onLike with the likes icon bound below, so both targets behave
    // identically.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLike();
      }
    });
    target.txtTimeAgo = Utils.findRequiredViewAsType(source, R.id.txt_time_ago, "field 'txtTimeAgo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_feed, "method 'onDetail'");
    cardFeedView = view;
    // The whole card opens the detail view. The icon and label listeners sit on child views and
    // take their own taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_likes, "method 'onLike'");
    imgLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_comments, "method 'onComment'");
    imgCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAdapter.ViewHolder target = this.target;
    // A second call fails here rather than dereferencing views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtDescription = null;
    target.txtComments = null;
    target.txtLikes = null;
    target.txtTimeAgo = null;

    // Detaching the listeners stops these views from calling into the holder after the binding is
    // released.
    commentsView.setOnClickListener(null);
    commentsView = null;
    likesView.setOnClickListener(null);
    likesView = null;
    cardFeedView.setOnClickListener(null);
    cardFeedView = null;
    imgLikesView.setOnClickListener(null);
    imgLikesView = null;
    imgCommentsView.setOnClickListener(null);
    imgCommentsView = null;
  }
}
