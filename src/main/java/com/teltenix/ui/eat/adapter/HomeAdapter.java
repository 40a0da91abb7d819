package com.teltenix.ui.eat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.R;
import com.teltenix.api.models.IEatItem;
import com.teltenix.helper.ImageLoader;
import com.teltenix.ui.custom.IRecyclerClickListener;

import java.util.ArrayList;

/**
 * Grid cells of the Eat tabs: the item's image with its name below. The list is held by
 * reference, so callers must notify the adapter after changing it.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeVH> {

    private LayoutInflater inflater;
    private ArrayList<IEatItem> items;
    private IRecyclerClickListener clickListener;

    public HomeAdapter(Context context, ArrayList<IEatItem> items, IRecyclerClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HomeVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeVH(inflater.inflate(R.layout.row_home, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeVH holder, int position) {
        IEatItem item = items.get(position);
        holder.tvName.setText(item.getName());
        // The placeholder is set first, so a recycled cell does not keep the previous item's
        // image, and stays when the item has no image.
        holder.imageView.setImageResource(R.mipmap.t_2_main_ico_manage_technician);
        if (item.getImage() != null) {
            ImageLoader.load(holder.imageView, item.getImage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HomeVH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvName;

        public HomeVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the position is NO_POSITION (-1), after a data change before
                    // the next layout, is dropped. The position is passed boxed; the second
                    // argument is always empty.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.onRecyclerItemClick(getAdapterPosition(), "");
                }
            });
        }
    }
}
