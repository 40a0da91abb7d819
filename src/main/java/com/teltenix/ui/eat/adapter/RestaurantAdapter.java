/*
 * Fills a list view with one row per RestaurantData entry plus one trailing bottom row. getCount
 * reports one more than the list size and getItem returns null at that last position. At that
 * position getView inflates the bottom layout instead of filling restaurant fields. For example, a
 * list of 3 gives a count of 4, with positions 0 to 2 as restaurants and 3 as the bottom row.
 */
package com.teltenix.ui.eat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltenix.R;
import com.teltenix.api.models.response.RestaurantData;

import java.util.List;

public class RestaurantAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    List<RestaurantData> data;
    private Context context;

    public RestaurantAdapter(Context context, List<RestaurantData> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size() + 1;//for BottomView
    }

    @Override
    public RestaurantData getItem(int position) {
        // Positions below count minus one map to list entries; with 3 entries, position 3 returns
        // null.
        if (position < (getCount() - 1))
            return data.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, and convertView is not used.
        View view = layoutInflater.inflate(R.layout.row_item_restaurants, null);
        TextView restoName = view.findViewById(R.id.tv_restaurant_name);
        TextView restoAddress = view.findViewById(R.id.tv_restaurant_address);
        TextView tvCity = view.findViewById(R.id.tv_city);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        ImageView ivRestoImage = view.findViewById(R.id.iv_restaurants_image);

        //To set Bottom View
        if (position == (getCount() - 1)) {
            view = layoutInflater.inflate(R.layout.row_item_bottom, null);
        } else {
            restoName.setText(getItem(position).name);
            // Any exception thrown while starting the image load is swallowed, so the text fields
            // and rating below are still filled.
            try {
                Picasso.with(context)
                        .load(getItem(position).image)
                        .into(ivRestoImage);
            } catch (Exception ignored) {

            }
            restoAddress.setText(getItem(position).address);
            tvCity.setText(getItem(position).city);
            ratingBar.setRating(getItem(position).getRating());
            // Disabled so the bar only displays the rating and cannot be changed by touch.
            ratingBar.setEnabled(false);
        }

        return view;
    }
}
