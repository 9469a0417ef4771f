/*
 * Dispatches ChatRatingEvent.Skip to the owning ChatRatingView's view model on each click,
 * ignoring which view was clicked.
 */
package app.chat.rating;

import android.view.View;

public final class SkipRatingClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.Skip.INSTANCE);
    }

    public SkipRatingClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
