/*
 * Shows the checkout list of services, one row each, with image, name, supplier name and either
 * the token count or the money price. Which price shows is read from the static
 * CheckOutActivity.payWithTokens flag each time a row binds. Taps on a row's delete icon go to the
 * IRecyclerClickListener with the row's adapter position. The adapter never changes the list
 * itself: it keeps the list it was given, and the caller must change it and notify the adapter.
 */
package com.teltenix.ui.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenix.R;
import com.teltenix.api.models.Service;
import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.book.CheckOutActivity;
import com.teltenix.ui.custom.IRecyclerClickListener;

import java.util.ArrayList;

public class CheckOutAdapter extends RecyclerView.Adapter<CheckOutAdapter.CheckOutVH> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Service> services;
    /**
     * Receives delete taps from CheckOutVH.remove(), which reaches it through the outer instance.
     */
    private IRecyclerClickListener clickListener;

    public CheckOutAdapter(Context context, ArrayList<Service> services, IRecyclerClickListener clickListener) {
        this.context = context;
        this.services = services;
        this.clickListener = clickListener;
        // Made once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CheckOutVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params, and false leaves attaching the row
        // to the RecyclerView.
        return new CheckOutVH(inflater.inflate(R.layout.row_check_out, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckOutVH holder, final int position) {
        // The RecyclerView passes positions from 0 to getItemCount() - 1.
        Service item = services.get(position);
        holder.tvName.setText(item.name);
        holder.tvAddress.setText(item.supplier_name);
        ImageLoader.load(holder.imageView, item.image);
        // Converted to a String first, because setText(int) would treat the number as a resource
        // id.
        holder.tvToken.setText(String.valueOf(item.tokens));
        // Plain concatenation puts "$ " before the price as Java prints it, with no number
        // formatting.
        holder.tvMoney.setText("$ " + item.proxy_price);
        // Visibility is set on every bind because holders are reused and the flag may have changed
        // since the last bind.
        holder.showPaymentMode();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Not static, so remove() can reach the adapter's clickListener.
     */
    class CheckOutVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView imageView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_token)
        TextView tvToken;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.li_token)
        LinearLayout liToken;
        @BindView(R.id.iv_money)
        ImageView ivMoney;

        public CheckOutVH(View itemView) {
            super(itemView);
            // Fills the fields annotated below and hooks iv_delete to remove().
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_delete)
        void remove() {
            // A tap while the position is RecyclerView.NO_POSITION (-1), as the row is being removed
            // or not laid out yet, is dropped. The second argument is always an empty string.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onRecyclerItemClick(getAdapterPosition(), "");
        }

        /**
         * Paying with tokens shows the token count, paying by card the money price. INVISIBLE
         * rather than GONE keeps the row's layout the same size in both modes.
         */
        void showPaymentMode() {
            // A change to the flag appears only on rows bound afterwards, so visible rows need a
            // new bind to follow it.
            if (CheckOutActivity.payWithTokens) {
                tvMoney.setVisibility(View.INVISIBLE);
                tvToken.setVisibility(View.VISIBLE);
                liToken.setVisibility(View.VISIBLE);
                ivMoney.setVisibility(View.VISIBLE);
            } else {
                tvMoney.setVisibility(View.VISIBLE);
                tvToken.setVisibility(View.INVISIBLE);
                liToken.setVisibility(View.INVISIBLE);
                ivMoney.setVisibility(View.INVISIBLE);
            }
        }
    }
}
