/*
 * Click handler that dispatches ChatRatingEvent.Init to the owning ChatRatingView's view model on
 * every click, ignoring the clicked view.
 */
package app.chat.rating;

import android.view.View;

public final class CollapseFeedbackClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.Init.INSTANCE);
    }

    public CollapseFeedbackClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
