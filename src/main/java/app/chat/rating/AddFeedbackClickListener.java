/*
 * Click handler bound to one ChatRatingView. It keeps no state of its own and sends every click to
 * that view's view model.
 */
package app.chat.rating;

import android.view.View;

/**
 * Dispatches ChatRatingEvent.ExpandFeedback regardless of which view was clicked.
 */
public final class AddFeedbackClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.ExpandFeedback.INSTANCE);
    }

    public AddFeedbackClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
