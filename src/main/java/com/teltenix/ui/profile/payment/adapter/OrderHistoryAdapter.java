/*
 * Feeds a RecyclerView with payment history rows. Each row is inflated from row_order_history, and
 * its holder binds the text views and a tap listener. onBindViewHolder then writes the amount,
 * invoice number, date and service name for the entry at that position. A tap is passed back to
 * the listener with the row's current adapter position.
 */
package com.teltenix.ui.profile.payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenix.R;
import com.teltenix.api.models.PaymentHistory;
import com.teltenix.helper.DateHelper;
import com.teltenix.ui.custom.IRecyclerClickListener;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.PaymentHistoryVH> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept as passed rather than copied, so the caller's later changes to this list are what
     * getItemCount and binding read.
     */
    private ArrayList<PaymentHistory> historyInfos;
    private IRecyclerClickListener clickListener;

    public OrderHistoryAdapter(Context context, ArrayList<PaymentHistory> paymentList, IRecyclerClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.historyInfos = paymentList;
        this.clickListener = clickListener;
    }

    @Override
    public PaymentHistoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_order_history, parent, false);
        return new PaymentHistoryVH(view);
    }

    @Override
    public void onBindViewHolder(PaymentHistoryVH holder, int position) {
        PaymentHistory paymentHistory = historyInfos.get(position);
        // Only a payment method of exactly "tokens" shows a token count; any other method shows a
        // dollar amount, e.g. amount 12.5 shows "$ 12.5". A null payment_method throws here.
        if (paymentHistory.payment_method.equals("tokens")) {
            holder.tvAmount.setText("Tokens " + paymentHistory.tokens);
        } else {
            holder.tvAmount.setText("$ " + paymentHistory.amount);
        }
        holder.tvInvoice.setText("Invoice # " + paymentHistory.transaction_hid);
        // The time is rendered with the pattern yyyy-MM-dd, so only the day is shown, not the time
        // of day.
        holder.tvDate.setText(DateHelper.format(paymentHistory.time, "yyyy-MM-dd"));
        holder.tvServiceName.setText(paymentHistory.service_name);
    }

    @Override
    public int getItemCount() {
        // A list passed as null makes this throw the first time the RecyclerView asks for a count.
        return historyInfos.size();
    }

    /**
     * Declared as an inner class so its tap handler can reach the adapter's clickListener.
     */
    class PaymentHistoryVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_invoice)
        TextView tvInvoice;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_service_name)
        TextView tvServiceName;

        public PaymentHistoryVH(View itemView) {
            super(itemView);
            // The fields must be bound here, before onBindViewHolder writes to them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while the position is RecyclerView.NO_POSITION (-1), e.g. after a
                    // data change before the next layout, is dropped. The second argument is
                    // always empty.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onRecyclerItemClick(getAdapterPosition(), "");
                }
            });
        }

    }
}
