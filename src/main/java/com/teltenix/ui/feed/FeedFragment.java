/*
 * Shows the user's feed list, a public/private visibility toggle, a comment entry panel and a
 * comments overlay, all backed by ApiClient calls. onResume loads the feed, stores the response in
 * feedData, and pushes its feeds and visibility to the adapter and radio buttons. Adapter
 * callbacks either send a like, open the comment panel with commentingFeedDetail set to the chosen
 * feed, or fill and show the comments overlay. commentingFeedDetail holds a feed only while the
 * panel is open. feedData stays null until the first load succeeds.
 */
package com.teltenix.ui.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.ToolowApp;
import com.teltenix.api.ApiClient;
import com.teltenix.api.models.Feed;
import com.teltenix.api.models.request.FeedAddCommentRequest;
import com.teltenix.api.models.request.FeedAddLikeRequest;
import com.teltenix.api.models.request.FeedGetAllRequest;
import com.teltenix.api.models.request.FeedUpdateVisibilityRequest;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.response.FeedResponse;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.ui.BaseFragment;
import com.teltenix.ui.feed.adapter.FeedAdapter;
import com.teltenix.ui.feed.adapter.FeedCommentAdapter;

public class FeedFragment extends BaseFragment {

    //region initialize data
    @BindView(R.id.rd_public)
    RadioButton rdPublic;

    @BindView(R.id.rd_private)
    RadioButton rdPrivate;

    @BindView(R.id.rv_feeds)
    RecyclerView rvFeeds;

    @BindView(R.id.view_comment)
    View viewComment;

    @BindView(R.id.ed_comment)
    EditText edComment;

    @BindView(R.id.rv_comments)
    RecyclerView rvComments;

    @BindView(R.id.view_comments)
    View viewComments;

    /**
     * Both adapters are created once per fragment instance and attached to their RecyclerViews in
     * onCreateView.
     */
    FeedAdapter feedAdapter = new FeedAdapter();
    FeedCommentAdapter feedCommentAdapter = new FeedCommentAdapter();
    Feed commentingFeedDetail;
    /**
     * The last feed response; it is null before the first successful load, which is why
     * updateVisibility checks it before reading it.
     */
    FeedResponse feedData;

    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, v);

        rvFeeds.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFeeds.setAdapter(feedAdapter);
        // feedAdapterListener is a field initializer, so it is already set by the time
        // onCreateView runs.
        feedAdapter.setListener(feedAdapterListener);

        rvComments.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComments.setAdapter(feedCommentAdapter);

        // Both panels start hidden; hiding the comment panel also clears commentingFeedDetail.
        showCommentView(false);
        showCommentsDialog(false);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so coming back to the fragment refreshes likes, comments and
        // visibility from the server.
        loadFeedData();
    }

    /**
     * Sets both buttons on every call so that exactly one is checked.
     */
    private void refreshVisibility(boolean isPublic) {
        if (isPublic) {
            rdPublic.setChecked(true);
            rdPrivate.setChecked(false);
        } else {
            rdPublic.setChecked(false);
            rdPrivate.setChecked(true);
        }
    }

    private void refreshFeedData() {
        feedAdapter.setDataSource(feedData.feeds);
        feedAdapter.notifyDataSetChanged();

        // Any visibility other than exactly "public", including null, selects private, because
        // equals here is case-sensitive.
        refreshVisibility("public".equals(feedData.visibility));
    }

    private void showCommentView(final boolean show) {
        if (show) {
            viewComment.setVisibility(View.VISIBLE);
        } else {
            viewComment.setVisibility(View.GONE);

            //clear commenting detail
            commentingFeedDetail = null;
        }
    }

    private void showCommentsDialog(final boolean show) {
        if (show) {
            viewComments.setVisibility(View.VISIBLE);
        } else {
            viewComments.setVisibility(View.GONE);
        }
    }

    //region click listeners

    @OnClick({R.id.rd_public, R.id.view_public})
    void onPublicSelected() {
        updateVisibility(true);
    }

    @OnClick({R.id.rd_private, R.id.view_private})
    void onPrivateSelected() {
        updateVisibility(false);
    }

    @OnClick({R.id.view_comments, R.id.cardCloseComments})
    void hideCommentsDialog() {
        showCommentsDialog(false);
    }

    @OnClick(R.id.btn_comment)
    void onConfirmComment() {
        String msg = edComment.getText().toString();

        // An empty entry sends nothing and leaves the panel open.
        if (TextUtils.isEmpty(msg)) return;

        // The target feed is the one stored by onFeedComment when the panel was opened.
        addComment(commentingFeedDetail, msg);
    }

    @OnClick(R.id.cardClose)
    void onCloseCommentView() {
        showCommentView(false);
    }

    //endregion

    //region adapter
    FeedAdapter.FeedAdapterListener feedAdapterListener = new FeedAdapter.FeedAdapterListener() {

        @Override
        public void onFeedLike(Feed feedDetail) {
            addLikes(feedDetail);
        }

        @Override
        public void onFeedComment(Feed feedDetail) {
            // Stored before the panel is shown, so onConfirmComment knows which feed the comment
            // belongs to.
            commentingFeedDetail = feedDetail;
            showCommentView(true);
        }

        @Override
        public void onFeedDetail(Feed feedDetail) {
            // A feed with no comments does not open the overlay.
            if (feedDetail.comments.size() > 0) {
                feedCommentAdapter.setDataSource(feedDetail.comments);
                feedCommentAdapter.notifyDataSetChanged();
                showCommentsDialog(true);
            }
        }
    };
    //endregion

    //region network
    private void loadFeedData() {
        // The progress dialog is hidden in the callback on both success and error.
        showProgressDialog();
        FeedGetAllRequest request = new FeedGetAllRequest();
        request.token = ToolowApp.getToken();

        ApiClient.instance.emitOnce("feed:get_all", RequestModel.of(request), FeedResponse.class,
                new ApiClient.ResponseListener<FeedResponse>() {
                    @Override
                    public void onCompleted(@Nullable String error, ResponseModel<FeedResponse> response) {
                        hideProgressDialog();

                        if (error != null) showError(error);
                        else {
                            feedData = response.data;
                            refreshFeedData();
                        }
                    }
                });
    }

    /**
     * The radio buttons switch at once. The server reply then either confirms the change by
     * updating feedData or, on error, restores the earlier selection.
     */
    private void updateVisibility(final boolean isPublic) {
        // A public choice is skipped when the loaded state is already public; a private choice is
        // sent every time, even when already private.
        if (feedData != null && "public".equalsIgnoreCase(feedData.visibility) && isPublic)
            return;

        refreshVisibility(isPublic);

        final FeedUpdateVisibilityRequest request = new FeedUpdateVisibilityRequest();
        request.token = ToolowApp.getToken();
        request.visibility = isPublic ? "public" : "private";

        ApiClient.instance.emitOnce("feed:update:visibility", RequestModel.of(request), Object.class,
                new ApiClient.ResponseListener<Object>() {
                    @Override
                    public void onCompleted(@Nullable String error, ResponseModel<Object> response) {
                        if (error != null) {
                            showError(error);

                            // Restores the last known state, or the opposite of the requested one
                            // before the first load.
                            refreshVisibility(feedData != null ? "public".equalsIgnoreCase(feedData.visibility) : !isPublic);//revert selection
                        } else if (feedData != null) {
                            // Keeping feedData in step means a later error reverts to this value,
                            // and a later public tap is skipped.
                            feedData.visibility = request.visibility;
                        }
                    }
                });
    }

    private void addLikes(final Feed feedDetail) {
        FeedAddLikeRequest request = new FeedAddLikeRequest();
        request.token = ToolowApp.getToken();
        request.hid = feedDetail.hid;

        ApiClient.instance.emitOnce("feed:add:like", RequestModel.of(request), Object.class,
                new ApiClient.ResponseListener<Object>() {
                    @Override
                    public void onCompleted(@Nullable String error, ResponseModel<Object> response) {
                        if (error == null) {
                            // The count is raised locally only after the server accepts the like,
                            // instead of reloading the feed; errors are not shown.
                            feedDetail.likes++;
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void addComment(final Feed feedDetail, String msg) {
        FeedAddCommentRequest request = new FeedAddCommentRequest();
        request.token = ToolowApp.getToken();
        request.hid = feedDetail.hid;
        request.message = msg;

        ApiClient.instance.emitOnce("feed:add:comment", RequestModel.of(request), Feed.Comment.class,
                new ApiClient.ResponseListener<Feed.Comment>() {
                    @Override
                    public void onCompleted(@Nullable String error, ResponseModel<Feed.Comment> response) {
                        if (error != null) showError(error);
                        else {
                            if (response.data != null) {
                                // The returned comment goes to the front of the list. The panel is
                                // then hidden, which also clears commentingFeedDetail. If the
                                // response carries no comment, the panel stays open.
                                feedDetail.comments.add(0, response.data);
                                feedAdapter.notifyDataSetChanged();

                                showCommentView(false);
                            }
                        }
                    }
                });
    }
    //endregion
}
