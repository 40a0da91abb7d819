/*
 * Shows a list of Service entries as rows with name, distance, supplier, image and either dollar
 * prices or a token cost, and passes row taps to a click listener. onBindViewHolder fills the
 * holder's bound views from the item at that position, then calls setSold and setPriceView to
 * choose which widgets show. Both of those set visibility in each branch, so a recycled row does
 * not keep an earlier item's state. The subscriber flag, fixed at construction, picks tokens over
 * dollar prices for every row. The service list is held by reference and read on each bind and
 * count.
 */
package com.teltenix.ui.eat.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenix.R;
import com.teltenix.api.models.Service;
import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.custom.IRecyclerClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DetailItemAdapter extends RecyclerView.Adapter<DetailItemAdapter.DetailItemVH> {

    private LayoutInflater inflater;
    private IRecyclerClickListener clickListener;
    private ArrayList<Service> services;
    /**
     * When true, each row shows its token count instead of the dollar prices; see setPriceView.
     */
    private boolean isSubscriber = false;
    private Context context;

    public DetailItemAdapter(Context context, IRecyclerClickListener clickListener, ArrayList<Service> services, boolean isSubscriber) {
        this.context = context;
        this.clickListener = clickListener;
        this.services = services;
        this.isSubscriber = isSubscriber;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DetailItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailItemVH(inflater.inflate(R.layout.row_item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailItemVH holder, int position) {
        Service detailData = services.get(position);
        holder.tvName.setText(detailData.name);
        // For example, a distance of 0.4 and a time_walking of 8 give "0.4 mi, 8 min away".
        holder.tvDistance.setText(detailData.distance + " mi, " + detailData.time_walking + " min away");
        holder.tvAddress.setText(detailData.supplier_name);
        holder.setSold(detailData.all_sold);

        float price = detailData.proxy_price;
        float crossPrice = detailData.normal_price;

        // The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 5
        // becomes "$5.00" and 0.5 becomes "$0.50".
        holder.tvPrice.setText("$" + new DecimalFormat("#0.00").format(price));
        holder.tvCrossedPrice.setText("$" + new DecimalFormat("#0.00").format(crossPrice));
        // The strike-through flag is OR-ed into the existing paint flags, so other flags are kept
        // and repeated binds leave it set.
        holder.tvCrossedPrice.setPaintFlags(holder.tvCrossedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvToken.setText(String.valueOf(detailData.tokens));

        // The placeholder is set first, so a recycled row shows it rather than the previous item's
        // image unless the loader replaces it. With no image URL the placeholder simply stays.
        if (detailData.image != null) {
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.t_2_main_ico_manage_technician));
            ImageLoader.load(holder.imageView, detailData.image);
        } else
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(holder.imageView.getContext(), R.mipmap.t_2_main_ico_manage_technician));

        // Order against setSold does not matter: setSold toggles rePriceCross and tvAllSold, while
        // this toggles the token and price views.
        holder.setPriceView();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * A non-static inner class, so the click handler and setPriceView can read the adapter's
     * clickListener and isSubscriber.
     */
    class DetailItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView imageView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.re_price_cross)
        RelativeLayout rePriceCross;
        @BindView(R.id.tv_crossed_price)
        TextView tvCrossedPrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.li_token)
        LinearLayout liToken;
        @BindView(R.id.tv_token)
        TextView tvToken;
        @BindView(R.id.tv_all_sold)
        TextView tvAllSold;

        public DetailItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while the sold label is visible, so sold-out items never
                    // reach the listener, and while getAdapterPosition() is NO_POSITION (-1)
                    // during a pending layout change.
                    if (tvAllSold.getVisibility() != View.VISIBLE && getAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onRecyclerItemClick(getAdapterPosition(), "");
                }
            });
        }

        /**
         * Subscribers see only the token block; everyone else sees the struck-through normal price
         * beside the proxy price.
         */
        public void setPriceView() {
            if (isSubscriber) {
                liToken.setVisibility(View.VISIBLE);
                tvCrossedPrice.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
            } else {
                liToken.setVisibility(View.GONE);
                tvCrossedPrice.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A sold item hides the price container and shows the sold label. The click handler reads
         * that label's visibility to decide whether a tap reaches the listener.
         */
        void setSold(boolean isSold) {
            if (isSold) {
                rePriceCross.setVisibility(View.GONE);
                tvAllSold.setVisibility(View.VISIBLE);
            } else {
                rePriceCross.setVisibility(View.VISIBLE);
                tvAllSold.setVisibility(View.GONE);
            }
        }
    }
}
