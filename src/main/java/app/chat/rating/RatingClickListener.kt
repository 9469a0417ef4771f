/*
 * Handles clicks on the rating view: in the add-feedback state it moves the motion layout to the
 * landscape feedback state, then focuses the clicked field and shows the keyboard.
 */
package app.chat.rating

import android.view.View
import android.widget.EditText
import app.util.ApiHelper

internal class RatingClickListener(
    private val owner: ChatRatingView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = owner
        // Clicks arriving after the host activity has died do nothing.
        if (!activity.isHostActivityAlive) return
        when (owner.motionLayout.currentState) {
            ChatRatingView.chatEndedRateId -> Unit
            ChatRatingView.addFeedbackRateId -> {
                owner.motionLayout.transitionToState(ChatRatingView.addFeedbackLandscapeId)
                // The clicked view must be an EditText, or this cast throws.
                ApiHelper.requestInputFocus(view as EditText)
                ApiHelper.showSoftKeyboard(view)
            }
        }
    }
}
