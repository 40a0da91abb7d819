package com.teltenix.ui.custom;

/**
 * Receives taps on RecyclerView rows. The adapters pass the boxed adapter position as item and an
 * empty string as extra.
 */
public interface IRecyclerClickListener {
    void onRecyclerItemClick(Object item, Object extra);
}
