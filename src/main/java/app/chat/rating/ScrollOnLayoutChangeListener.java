/*
 * Scrolls the changed view by how far its bottom edge moved after each layout change. When the
 * bottom moved down, the scroll is capped by the vertical distance that ScrollStateListener has
 * collected in the owner's requestCounter.
 */
package app.chat.rating;

import android.view.View;

public final class ScrollOnLayoutChangeListener implements View.OnLayoutChangeListener {
    public final LayoutChangeListenerFactory factory;

    public ScrollOnLayoutChangeListener(LayoutChangeListenerFactory layoutChangeListenerFactory) {
        this.factory = layoutChangeListenerFactory;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Positive when the bottom edge moved up; for example, oldBottom 1200 and bottom 1000 give
        // 200, and equal values post nothing.
        final int delta = oldBottom - bottom;
        if (Math.abs(delta) > 0 && view != null) {
            // Posted so the scroll runs after the current layout pass; requestCounter is read when
            // the runnable runs.
            view.post(new Runnable() {
                @Override
                public final void run() {
                    View target;
                    int offset;
                    // When shrinking, scroll by no more than the distance already scrolled.
                    if (delta <= 0 && Math.abs(ScrollOnLayoutChangeListener.this.factory.owner.requestCounter.get()) < Math.abs(delta)) {
                        // The counter's own sign is used. For example, delta -200 with counter -50
                        // scrolls by -50, while with counter 300 it scrolls by -200.
                        target = view;
                        offset = ScrollOnLayoutChangeListener.this.factory.owner.requestCounter.get();
                    } else {
                        target = view;
                        offset = delta;
                    }
                    target.scrollBy(0, offset);
                }
            });
        }
    }
}
