/*
 * Tracks whether a RecyclerView scroll is under way, using RecyclerView's state values 0 idle, 1
 * dragging and 2 settling. While one is, it adds each vertical step to the ChatRatingView's
 * requestCounter, reached through the factory's owner.
 */
package app.chat.rating;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final ScrollStateListenerFactory owner;
    public AtomicInteger scrollState = new AtomicInteger(0);

    public ScrollStateListener(ScrollStateListenerFactory scrollStateListenerFactory) {
        this.owner = scrollStateListenerFactory;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // From idle, any new state is adopted directly. The branches below then allow only
        // dragging to settling, and either of those back to idle.
        this.scrollState.compareAndSet(0, newState);
        if (newState == 0) {
            if (!this.scrollState.compareAndSet(2, newState)) {
                this.scrollState.compareAndSet(1, newState);
            }
        } else if (newState == 1) {
            this.scrollState.compareAndSet(0, newState);
        } else if (newState == 2) {
            this.scrollState.compareAndSet(1, newState);
        }
    }

    // Accumulates vertical scroll while a scroll is in progress.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.scrollState.get() != 0) {
            this.owner.owner.requestCounter.getAndAdd(dy);
        }
    }
}
