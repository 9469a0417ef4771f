/*
 * Implements q.a.a.a.d by moving the owner's MotionLayout between addFeedbackRateId and
 * addFeedbackLandscapeId. a(true) at addFeedbackRateId targets the landscape id, a(false) at
 * addFeedbackLandscapeId targets addFeedbackRateId, and the target is handed to motionLayout.s.
 */
package app.chat.rating;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class TransitionStateListener implements q.a.a.a.d {
    public final ChatRatingView owner;

    // Switches between the two feedback states when visibility toggles.
    @Override
    public final void a(boolean visible) {
        // Nothing happens when the host check fails. Any other pairing of flag and current state
        // returns without choosing a target.
        if (ChatRatingView.isHostActivityAlive(owner)) {
            int currentState = owner.motionLayout.getCurrentState();
            MotionLayout motionLayout;
            int targetState;
            if (visible && currentState == ChatRatingView.addFeedbackRateId) {
                motionLayout = owner.motionLayout;
                targetState = ChatRatingView.addFeedbackLandscapeId;
            } else {
                if (visible) {
                    return;
                }
                if (currentState != ChatRatingView.addFeedbackLandscapeId) {
                    return;
                }
                motionLayout = owner.motionLayout;
                targetState = ChatRatingView.addFeedbackRateId;
            }
            motionLayout.s(targetState);
        }
    }

    public TransitionStateListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
