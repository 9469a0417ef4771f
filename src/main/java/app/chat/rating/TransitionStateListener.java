package app.chat.rating;

import androidx.constraintlayout.motion.widget.MotionLayout;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class TransitionStateListener implements KeyboardVisibilityEventListener {
    public final ChatRatingView owner;

    // Switches between the two feedback states when visibility toggles.
    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Does nothing once the host activity is gone.
        if (ChatRatingView.isHostActivityAlive(owner)) {
            int currentState = owner.motionLayout.getCurrentState();
            MotionLayout motionLayout;
            int targetState;
            // Visible in addFeedbackRateId moves to addFeedbackLandscapeId. Hidden in
            // addFeedbackLandscapeId moves back. Every other combination leaves the state
            // unchanged.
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
            motionLayout.transitionToState(targetState);
        }
    }

    public TransitionStateListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
