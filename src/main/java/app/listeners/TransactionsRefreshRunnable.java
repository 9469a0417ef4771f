/*
 * A Runnable that, when run, calls loadPage on the TransactionsActivity it reaches through the
 * scroll listener's activity field, on whichever thread runs it.
 */
package app.listeners;

import com.trycircleapp.wallets.Activity.TransactionsActivity;

/**
 * Loads the page the scroll listener has moved on to.
 */
public class TransactionsRefreshRunnable implements Runnable {
    public final TransactionsActivity.TransactionsScrollListener listener;

    public TransactionsRefreshRunnable(TransactionsActivity.TransactionsScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadPage();
    }
}
