/*
 * Lists the comments of one feed entry, inflating item_feed_comment for each row. The list is set
 * through setDataSource, and each holder fills its avatar, author name, message and relative time
 * from one Feed.Comment. A listener can be stored, but nothing in the adapter or holder calls it.
 */
package com.teltenix.ui.feed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenix.R;
import com.teltenix.api.models.Feed;
import com.teltenix.helper.DateHelper;
import com.teltenix.helper.ImageLoader;

import java.util.List;

public class FeedCommentAdapter extends RecyclerView.Adapter<FeedCommentAdapter.ViewHolder> {
    public interface FeedAdapterListener {
        void onFeedLike(Feed feed);
        void onFeedComment(Feed feed);
    }

    List<Feed.Comment> data;
    FeedAdapterListener listener;

    /**
     * Stores the reference only, without notifying the RecyclerView.
     */
    public void setDataSource(List<Feed.Comment> data) {
        this.data = data;
    }

    public void setListener(FeedAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads from it.
        return data == null ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar) ImageView imgAvatar;
        @BindView(R.id.txt_user) TextView txtUser;
        @BindView(R.id.txt_comment) TextView txtComment;
        @BindView(R.id.txt_time_ago) TextView txtTimeAgo;

        Context context;

        Feed.Comment comment = null;

        public ViewHolder(View view)  {
            super(view);

            ButterKnife.bind(this, view);

            context = view.getContext();
        }

        /**
         * Overwrites all four views, so recycled rows show only the new comment.
         */
        public void setData(Feed.Comment comment) {
            this.comment = comment;

            txtComment.setText(comment.message);
            // Plain concatenation prints "null" for a missing name part. For example, Ann and null
            // give "Ann null".
            txtUser.setText(comment.first_name + " " + comment.last_name);
            ImageLoader.load(imgAvatar, comment.image, R.drawable.ic_profile_menu);
            txtTimeAgo.setText(DateHelper.timeAgo(comment.created_at));
        }


    }
}
