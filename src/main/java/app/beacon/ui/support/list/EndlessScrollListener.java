/*
 * Asks a subclass for the next page when the user scrolls near the end of a linear list. A request
 * latches isLoading, so no further page is requested until enable() or disable() resets the flags.
 * enable() also restarts paging from startingPage.
 */
package app.beacon.ui.support.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Starts at 0, so before any enable() call the first request is for page 1. After enable() it
     * is page 2.
     */
    public int currentPage;
    public boolean isActive;
    public boolean isEnabled;
    public boolean isLoading;
    public final LinearLayoutManager layoutManager;
    public final int startingPage;
    public final int visibleThreshold = 3;

    public abstract void onLoadMore(int page, int totalItemCount, RecyclerView recyclerView);

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        Intrinsics.checkNotNullParameter(linearLayoutManager, "layoutManager");
        this.layoutManager = linearLayoutManager;
        this.isActive = true;
        this.isEnabled = true;
        this.startingPage = 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "view");
        if (this.isEnabled && this.isActive && !this.isLoading) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                int layoutItemCount = this.layoutManager.getItemCount();
                // Fires when the last visible position is within 3 of the end and the adapter
                // holds more than 3 items. With 20 items, position 17 gives 20, which is not above
                // 20, while 18 gives 21 and triggers.
                if (this.layoutManager.findLastVisibleItemPosition() + this.visibleThreshold > layoutItemCount && itemCount > this.visibleThreshold) {
                    // The page is incremented before the call, so onLoadMore receives the new page
                    // number.
                    onLoadMore(++this.currentPage, layoutItemCount, recyclerView);
                    this.isLoading = true;
                }
            }
        }
    }

    public final void disable() {
        this.isEnabled = false;
        this.isLoading = false;
        this.isActive = false;
    }

    public final void enable() {
        this.currentPage = this.startingPage;
        this.isEnabled = true;
        this.isLoading = false;
        this.isActive = true;
    }
}
