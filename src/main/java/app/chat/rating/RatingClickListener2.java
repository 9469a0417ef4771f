package app.chat.rating;

import android.view.View;

/**
 * Dispatches ChatRatingEvent.Pause regardless of the clicked view.
 */
public final class RatingClickListener2 implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.Pause.INSTANCE);
    }

    public RatingClickListener2(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
