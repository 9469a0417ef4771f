/*
 * Click handler that dispatches ChatRatingEvent.Done to the owning ChatRatingView's view model; it
 * reads no feedback text itself.
 */
package app.chat.rating;

import android.view.View;

public final class SendRatingClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.Done.INSTANCE);
    }

    public SendRatingClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
