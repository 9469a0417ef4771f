/*
 * The view model is fetched on every click, so RateNeutral goes to whichever one the
 * ChatRatingView returns at that moment.
 */
package app.chat.rating;

import android.view.View;

/**
 * Dispatches ChatRatingEvent.RateNeutral regardless of the clicked view.
 */
public final class NeutralRatingClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.RateNeutral.INSTANCE);
    }

    public NeutralRatingClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
