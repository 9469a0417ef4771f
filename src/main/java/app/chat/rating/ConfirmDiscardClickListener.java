package app.chat.rating;

import android.content.DialogInterface;

/**
 * Dispatches RatingSkipped for whatever button it is attached to. The button index is not read.
 */
public final class ConfirmDiscardClickListener implements DialogInterface.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.getViewModel().dispatch(ChatRatingEvent.RatingSkipped.INSTANCE);
    }

    public ConfirmDiscardClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
