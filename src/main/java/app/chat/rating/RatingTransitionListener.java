/*
 * Ties the owner's MotionLayout to the feedback field ratingFeedbackEditMode, the keyboard and the
 * view model. State ids come from static fields of ChatRatingView. Transition starts only decide
 * whether to hide the keyboard. Completions enable or disable the add-feedback transition and the
 * field, and then either show the keyboard or dispatch CollapseFeedback.
 */
package app.chat.rating;

import android.widget.EditText;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;

import com.melvinia.beacon.ui.R;

import app.util.ApiHelper;

/**
 * Enables feedback editing and handles the keyboard as the motion layout
 * moves between rating states.
 */
public final class RatingTransitionListener extends TransitionAdapter {
    public final ChatRatingView owner;

    public RatingTransitionListener(ChatRatingView chatRatingView) {
        super();
        this.owner = chatRatingView;
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
        // The keyboard stays up only when the host is alive and the target is addFeedbackRateId or
        // addFeedbackLandscapeId. Every other case hides it and moves the cursor to position 0, so
        // a dead host always takes this branch.
        if ((!ChatRatingView.isHostActivityAlive(this.owner)) || (endId != ChatRatingView.addFeedbackRateId && endId != ChatRatingView.addFeedbackLandscapeId)) {
            EditText editText = (EditText) this.owner.findCachedView(R.id.ratingFeedbackEditMode);
            ApiHelper.hideKeyboard(editText);
            EditText editText2 = (EditText) this.owner.findCachedView(R.id.ratingFeedbackEditMode);
            editText2.setSelection(0);
        }
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        // -1 matches MotionLayout's unset id; such completions change nothing.
        if (currentId != -1) {
            int feedbackState = ChatRatingView.addFeedbackRateId;
            int feedbackLandscapeState = ChatRatingView.addFeedbackLandscapeId;
            // The add-feedback transition and the field below are enabled only while resting in
            // one of the two feedback states. They are disabled everywhere else, for example after
            // completing at ratingSelectedId.
            this.owner.motionLayout.getTransition(ChatRatingView.addFeedbackTransitionId).setEnable(currentId == feedbackState || currentId == feedbackLandscapeState);
            ChatRatingView chatRatingView = this.owner;

            EditText editText = (EditText) chatRatingView.findCachedView(R.id.ratingFeedbackEditMode);
            editText.setEnabled(currentId == feedbackState || currentId == feedbackLandscapeState);
            int chatEndedState = ChatRatingView.chatEndedRateId;
            // Reaching addFeedbackRateId with the host gone returns here. addFeedbackLandscapeId
            // always falls through to show the keyboard.
            if (currentId == feedbackState) {
                if (!ChatRatingView.isHostActivityAlive(this.owner)) {
                    return;
                }
            } else if (currentId != feedbackLandscapeState) {
                // Only ratingSelectedId dispatches CollapseFeedback. Other states do nothing more.
                if (currentId == ChatRatingView.ratingSelectedId) {
                    this.owner.getViewModel().dispatch(ChatRatingEvent.CollapseFeedback.INSTANCE);
                }
                return;
            }
            // Reached only in a feedback state, with the field already enabled above. It shows the
            // keyboard first, then puts the cursor after any existing text.
            ChatRatingView chatRatingView2 = this.owner;
            EditText editText2 = (EditText) chatRatingView2.findCachedView(R.id.ratingFeedbackEditMode);
            ApiHelper.showKeyboard(editText2);
            EditText editText3 = (EditText) chatRatingView2.findCachedView(R.id.ratingFeedbackEditMode);
            ApiHelper.moveCursorToEnd(editText3);
        }
    }
}
