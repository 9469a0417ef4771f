/*
 * Checks on each scroll event whether the end of the list is visible and, if so, starts loading
 * the next page of transactions. It reads and writes state on the TransactionsActivity reached by
 * casting itself to TransactionsScrollListener, so only that subclass works here. The loading flag
 * is set before the request so later scrolls do nothing while it stays true, and lastPageReached
 * stops loading altogether. The page counter is then incremented and the refresh is posted with a
 * one-second delay.
 */
package app.ui.util;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.TransactionsRefreshRunnable;

import com.trycircleapp.wallets.Activity.TransactionsActivity;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int childCount = this.layoutManager.getChildCount();
        int itemCount = this.layoutManager.getItemCount();
        int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
        if (!((TransactionsActivity.TransactionsScrollListener) this).activity.loading && !((TransactionsActivity.TransactionsScrollListener) this).activity.lastPageReached) {
            // For example, 10 children plus firstVisible of 40 reaches 50 items. itemCount must also reach
            // totalPages.
            if (childCount + firstVisible >= itemCount && firstVisible >= 0 && itemCount >= ((TransactionsActivity.TransactionsScrollListener) this).activity.totalPages) {
                ((TransactionsActivity.TransactionsScrollListener) this).activity.loading = true;
                ((TransactionsActivity.TransactionsScrollListener) this).activity.currentPage++;
                // The no-argument Handler is bound to the calling thread's looper, so the runnable
                // runs on the thread that delivered the scroll callback.
                new Handler().postDelayed(new TransactionsRefreshRunnable((TransactionsActivity.TransactionsScrollListener) this), 1000);
            }
        }
    }
}
