package com.teltenix.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ListView adapter that inflates one row layout and leaves the row's content to a ViewHolder made
 * by the subclass. A row view keeps its holder as its tag, so a reused row is only bound again.
 */
public abstract class BaseListViewAdapter<T> extends ArrayAdapter<T> {

    private int layoutRes;

    public BaseListViewAdapter(Context context, int layoutRes, List<T> list) {
        super(context, layoutRes, list);
        this.layoutRes = layoutRes;
    }

    /**
     * Called once for each new row view; the holder finds its views in v.
     */
    protected abstract ViewHolder<T> createViewHolder(View v);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
            view.setTag(createViewHolder(view));
        }
        ((ViewHolder<T>) view.getTag()).hold(getItem(position));
        return view;
    }

    public abstract static class ViewHolder<T> {

        /**
         * Shows m in the row. Runs for every bind, also on reused rows.
         */
        protected abstract void hold(T m);

        /**
         * Click listener of a row. hold() points it at the row's current item with setItem.
         */
        public abstract class ItemizedClickListener implements View.OnClickListener {
            private T item;

            public void setItem(T item) {
                this.item = item;
            }

            public T getItem() {
                return item;
            }
        }
    }
}
