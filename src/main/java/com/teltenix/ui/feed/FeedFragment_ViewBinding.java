/*
 * Connects FeedFragment's view fields and click handlers to views in its layout, and undoes both
 * in unbind. The constructor looks up each ID in the source view and assigns the fragment's
 * fields. For each ID with a handler it also keeps the view in a field of its own, so unbind can
 * detach the listener. Some handlers are shared: rd_public and view_public both call
 * onPublicSelected, rd_private and view_private call onPrivateSelected, and view_comments and
 * cardCloseComments call hideCommentsDialog. unbind may run only once; a second call throws.
 */
package com.teltenix.ui.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;

public class FeedFragment_ViewBinding implements Unbinder {
    private FeedFragment target;

    /**
     * These views carry click listeners and are held here so unbind can remove them. view_public,
     * view_private, cardCloseComments, btn_comment and cardClose have no matching field in the
     * fragment.
     */
    private View viewRdPublic;

    private View viewRdPrivate;

    private View viewViewComments;

    private View viewViewPublic;

    private View viewViewPrivate;

    private View viewCardCloseComments;

    private View viewBtnComment;

    private View viewCardClose;

    @UiThread
    public FeedFragment_ViewBinding(final FeedFragment target, View source) {
        this.target = target;

        View view;
        // The view is found once and kept in the local for the listener, then cast; a missing ID
        // or wrong class throws with the quoted description.
        target.rdPublic = Utils.castView(view = Utils.findRequiredView(source, R.id.rd_public, "field 'rdPublic' and method 'onPublicSelected'"), R.id.rd_public, "field 'rdPublic'", RadioButton.class);
        viewRdPublic = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPublicSelected();
            }
        });
        target.rdPrivate = Utils.castView(view = Utils.findRequiredView(source, R.id.rd_private, "field 'rdPrivate' and method 'onPrivateSelected'"), R.id.rd_private, "field 'rdPrivate'", RadioButton.class);
        viewRdPrivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivateSelected();
            }
        });
        target.rvFeeds = Utils.findRequiredViewAsType(source, R.id.rv_feeds, "field 'rvFeeds'", RecyclerView.class);
        target.viewComment = Utils.findRequiredView(source, R.id.view_comment, "field 'viewComment'");
        target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        // view_comments is both a field and a click target, so tapping that view itself hides the
        // comments overlay.
        view = Utils.findRequiredView(source, R.id.view_comments, "field 'viewComments' and method 'hideCommentsDialog'");
        target.viewComments = view;
        viewViewComments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideCommentsDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_public, "method 'onPublicSelected'");
        viewViewPublic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPublicSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_private, "method 'onPrivateSelected'");
        viewViewPrivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivateSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.cardCloseComments, "method 'hideCommentsDialog'");
        viewCardCloseComments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideCommentsDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onConfirmComment'");
        viewBtnComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.cardClose, "method 'onCloseCommentView'");
        viewCardClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseCommentView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedFragment target = this.target;
        // Checked before clearing, so a second unbind fails instead of calling setOnClickListener
        // on views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rdPublic = null;
        target.rdPrivate = null;
        target.rvFeeds = null;
        target.viewComment = null;
        target.edComment = null;
        target.rvComments = null;
        target.viewComments = null;

        // Each listener is removed before its reference is dropped, so these views no longer call
        // into the fragment after unbind.
        viewRdPublic.setOnClickListener(null);
        viewRdPublic = null;
        viewRdPrivate.setOnClickListener(null);
        viewRdPrivate = null;
        viewViewComments.setOnClickListener(null);
        viewViewComments = null;
        viewViewPublic.setOnClickListener(null);
        viewViewPublic = null;
        viewViewPrivate.setOnClickListener(null);
        viewViewPrivate = null;
        viewCardCloseComments.setOnClickListener(null);
        viewCardCloseComments = null;
        viewBtnComment.setOnClickListener(null);
        viewBtnComment = null;
        viewCardClose.setOnClickListener(null);
        viewCardClose = null;
    }
}
