/*
 * Sends the shared RatePositive object to the ChatRatingView's view model on each click; the same
 * instance is dispatched every time.
 */
package app.chat.rating;

import android.view.View;

/**
 * Dispatches ChatRatingEvent.RatePositive regardless of the clicked view.
 */
public final class PositiveRatingClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.RatePositive.INSTANCE);
    }

    public PositiveRatingClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
