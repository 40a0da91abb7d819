package com.teltenix.ui.book.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenix.R;

import java.util.List;

/**
 * Lists pickup times as a single choice list of checkboxes, using the same row layout as the
 * pickup location list. Each string shows as is, and the row whose position equals selectedIndex
 * (initially 0, the first) is checked. A tap stores that position, refreshes all rows so the check
 * moves, and then calls the listener, but only if a listener is set.
 */
public class PickupTimeAdapter extends RecyclerView.Adapter<PickupTimeAdapter.ViewHolder> {

    List<String> dataSource;

    OnItemClickListener listener;

    /**
     * A value outside 0 to getItemCount() - 1 leaves every row unchecked.
     */
    int selectedIndex = 0;

    public PickupTimeAdapter(List<String> dataSource, OnItemClickListener listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // The whole list is refreshed because both the old and the new selected row change.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pickup_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.setData(dataSource.get(position), position == selectedIndex);
        // Reset on every bind so the captured position matches the row this holder shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PickupTimeAdapter.this.listener != null) {
                    // The selection is stored before the listener is called, so the callback sees
                    // the updated choice.
                    PickupTimeAdapter.this.setSelectedIndex(position);
                    PickupTimeAdapter.this.listener.onItemClick(PickupTimeAdapter.this, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.txt_description)
        TextView txtDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(String data, boolean selected) {
            checkBox.setChecked(selected);
            txtDescription.setText(data);
        }
    }

    public interface OnItemClickListener {
        /**
         * The sender is passed so one listener can serve several adapters.
         */
        void onItemClick(PickupTimeAdapter sender, int position);
    }
}
