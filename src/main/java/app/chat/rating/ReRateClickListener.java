/*
 * Click handler that dispatches ChatRatingEvent.Resume to the owning ChatRatingView's view model;
 * the clicked view is not read.
 */
package app.chat.rating;

import android.view.View;

public final class ReRateClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.Resume.INSTANCE);
    }

    public ReRateClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
