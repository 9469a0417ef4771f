/*
 * Each click asks the owning ChatRatingView for its view model at that moment and dispatches the
 * singleton RateNegative event to it.
 */
package app.chat.rating;

import android.view.View;

/**
 * Dispatches ChatRatingEvent.RateNegative regardless of the clicked view.
 */
public final class NegativeRatingClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.RateNegative.INSTANCE);
    }

    public NegativeRatingClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
