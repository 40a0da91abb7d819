package com.teltenix.ui.custom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the last row becomes visible. The caller loads page 1 itself, so the
 * first call is onLoadMore(2). No further page is asked for until the item count grows, so an
 * empty page ends the paging.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    // True while a requested page has not arrived yet; page 1 is requested by the caller.
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // RecyclerView also calls this after each layout, so a short first page that fits on the
        // screen asks for the next one at once.
        if (!loading && layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int page);
}
