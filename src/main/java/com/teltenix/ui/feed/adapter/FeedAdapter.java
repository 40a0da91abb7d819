/*
 * Shows a list of Feed entries in a RecyclerView and reports row taps to a listener. The data list
 * and the listener are plain fields, set from outside through their setters. RecyclerView calls
 * onCreateViewHolder to inflate item_feed rows and onBindViewHolder to fill them. Each ViewHolder
 * keeps the Feed it last showed and passes that entry to the listener on a tap. The holder is an
 * inner class, so it reads the adapter's current listener at click time rather than a copy.
 */
package com.teltenix.ui.feed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.api.models.Feed;
import com.teltenix.helper.DateHelper;
import com.teltenix.helper.ImageLoader;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {
    /**
     * Callbacks for the three tap targets. Each one receives the entry of the row that was tapped.
     */
    public interface FeedAdapterListener {
        void onFeedDetail(Feed feed);
        void onFeedLike(Feed feed);
        void onFeedComment(Feed feed);
    }

    List<Feed> data;
    FeedAdapterListener listener;

    /**
     * Only keeps the reference and sends no change notification, so a new or modified list shows
     * only after the RecyclerView is notified.
     */
    public void setDataSource(List<Feed> data) {
        this.data = data;
    }

    public void setListener(FeedAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from a
        // missing list.
        return data == null ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.txt_description)
        TextView txtDescription;
        @BindView(R.id.txt_comments)
        TextView txtComments;
        @BindView(R.id.txt_likes)
        TextView txtLikes;
        @BindView(R.id.txt_time_ago)
        TextView txtTimeAgo;

        Context context;

        /**
         * Stays null until setData runs, and the click handlers do nothing while it is null or no
         * listener is set.
         */
        Feed feedDetail = null;

        @OnClick(R.id.card_feed)
        void onDetail() {
            if (feedDetail != null && listener != null) {
                listener.onFeedDetail(feedDetail);
            }
        }

        @OnClick({R.id.img_likes, R.id.txt_likes})
        void onLike() {
            if (feedDetail != null && listener != null) {
                listener.onFeedLike(feedDetail);
            }
        }

        @OnClick({R.id.img_comments, R.id.txt_comments})
        void onComment() {
            if (feedDetail != null && listener != null) {
                listener.onFeedComment(feedDetail);
            }
        }

        public ViewHolder(View view)  {
            super(view);

            // Binding here, once per holder, fills the fields and click listeners that setData and
            // the handlers rely on.
            ButterKnife.bind(this, view);

            context = view.getContext();

        }

        /**
         * Rebinds a recycled row. Every view is overwritten, including an empty description, so
         * text from a previous entry never lingers. It requires feedDetail.comments to be
         * non-null, because its size is the comment count.
         */
        public void setData(Feed feedDetail) {

            this.feedDetail = feedDetail;

            txtComments.setText(String.valueOf(feedDetail.comments.size()));
            txtLikes.setText(String.valueOf(feedDetail.likes));
            ImageLoader.load(imgAvatar,feedDetail.image, R.drawable.ic_profile_menu);
            // A service name marks a purchase. Without one, the row is a transfer only if
            // sendingTokens is present, and has no description otherwise.
            if (!TextUtils.isEmpty(feedDetail.service_name)) {
                // For example, first name Ann, last name Lee, service Lunch and supplier Cafe
                // produce "Ann Lee bought Lunch at Cafe".
                txtDescription.setText(String.format("%s %s bought %s at %s", feedDetail.first_name, feedDetail.last_name, feedDetail.service_name, feedDetail.supplier_name));
            } else {
                if (feedDetail.sendingTokens != null) {
                    // The %d conversion requires amount to be an integer type, or String.format
                    // throws. For example, amount 5 sent to Bo Kim reads "Ann Lee sent 5 Meal
                    // Tokens to Bo Kim".
                    txtDescription.setText(String.format("%s %s sent %d Meal Tokens to %s %s", feedDetail.first_name, feedDetail.last_name, feedDetail.sendingTokens.amount, feedDetail.sendingTokens.first_name, feedDetail.sendingTokens.last_name));
                } else {
                    txtDescription.setText("");
                }
            }

            txtTimeAgo.setText(DateHelper.timeAgo(feedDetail.created_at));

        }


    }
}
