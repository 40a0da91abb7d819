/*
 * Lists pickup locations as a single choice list of checkboxes. selectedIndex starts at 0, so the
 * first row is checked until a tap moves it. A tap on a row stores its position as the selection,
 * refreshes every row so that only that row stays checked, and then tells the listener. With a
 * null listener, taps change nothing.
 */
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
import com.teltenix.api.models.Service;

import java.util.List;

public class PickupLocationAdapter extends RecyclerView.Adapter<PickupLocationAdapter.ViewHolder> {

    List<Service.PickupInformation> dataSource;

    /**
     * Only the row whose position equals this is checked, so a negative or too large value leaves
     * none checked.
     */
    int selectedIndex = 0;

    OnItemClickListener listener;

    public PickupLocationAdapter(List<Service.PickupInformation> dataSource, OnItemClickListener listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh rebinds both the old and the new selected row, which updates both
        // checkboxes.
        notifyDataSetChanged();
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
        holder.bind(dataSource.get(position), (position == selectedIndex), listener);
        // A new listener is set on each bind so that it captures the position this holder is bound
        // to now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PickupLocationAdapter.this.listener != null) {
                    // The selection changes before the callback, so the listener already sees the
                    // new choice.
                    PickupLocationAdapter.this.setSelectedIndex(position);
                    PickupLocationAdapter.this.listener.onItemClick(PickupLocationAdapter.this, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox) CheckBox checkBox;
        @BindView(R.id.txt_description) TextView txtDescription;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Service.PickupInformation data, boolean selected, OnItemClickListener listener) {
            checkBox.setChecked(selected);
            // Name and address go on two lines, so "Main Gate" and "12 Road" show as "Main
            // Gate\n12 Road".
            txtDescription.setText(data.name + "\n" + data.address);
        }
    }

    /**
     * The sender is passed along, so one listener can tell which adapter's row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(PickupLocationAdapter sender, int position);
    }
}
