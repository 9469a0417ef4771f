/*
 * Adapts ChatRatingViewState and ChatState.Agent to the names the rating view uses, moves a
 * MotionLayout straight to a state, and supplies a Koin factory for the rating view model. That
 * view model is an MviViewModel wrapping a ChatRatingReducer whose three constructor arguments
 * Koin resolves by type.
 */
package app.chat.rating

import androidx.constraintlayout.motion.widget.MotionLayout
import app.chat.actions.ChatState
import app.mvi.MviViewModel
import com.melvinia.beacon.internal.presentation.ui.chat.rating.ChatRatingReducer
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The rating view's name for the rating states. */
internal typealias ChatRatingStatus = RatingStatus

val ChatRatingViewState.status: RatingStatus get() = statusUpdate

/** Submit needs something to send and feedback within its limit. */
val ChatRatingViewState.isSubmitAvailable: Boolean get() = canSubmit && submitButtonEnabled

/** A copy with the given fields changed; showFeedbackWarning is the threshold flag. */
internal fun ChatRatingViewState.copy(
    status: RatingStatus? = statusUpdate,
    assignedAgent: ChatState.Agent? = this.assignedAgent,
    rating: ChatRatingViewState.Rating? = this.rating,
    feedback: String? = this.feedback,
    submitButtonEnabled: Boolean = this.submitButtonEnabled,
    remainingFeedbackChars: Int = this.remainingFeedbackChars,
    showFeedbackWarning: Boolean = hasReachedFeedbackMaxCountWarningThreshold
) = ChatRatingViewState(status, assignedAgent, rating, feedback, submitButtonEnabled, remainingFeedbackChars, showFeedbackWarning)

val ChatState.Agent.avatarPath: String? get() = photo

/**
 * Trims, then cuts at the first space: "  first second " gives "first", a name with no space stays
 * whole, and null stays null.
 */
val ChatState.Agent.firstName: String? get() = displayName?.trim()?.substringBefore(' ')

/** Shows the constraint set [id] at once, without animating (MotionLayout 2.0 has no jumpToState). */
fun MotionLayout.jumpToState(id: Int) = when (id) {
    // The current transition's start and end only need progress 0 or 1. Any other id gets a
    // transition from itself to itself, and its constraint set is applied directly.
    startState -> progress = 0f
    endState -> progress = 1f
    else -> {
        setTransition(id, id)
        getConstraintSet(id).applyTo(this)
    }
}

/** The Koin definitions of one rating view: its view model. */
internal class ChatRatingModule(view: ChatRatingView) {
    val module = module(override = true) {
        factory(named("CV_CHAT_RATING")) { MviViewModel(ChatRatingReducer(get(), get(), get())) }
    }
}
