/*
 * Turns clicks into the Pause event of the chat rating flow, dispatched through the view model
 * that the owning ChatRatingView returns at click time.
 */
package app.chat.rating;

import android.view.View;

/**
 * Dispatches ChatRatingEvent.Pause regardless of the clicked view.
 */
public final class PauseRatingClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.Pause.INSTANCE);
    }

    public PauseRatingClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
