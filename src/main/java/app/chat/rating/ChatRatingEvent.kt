/*
 * Defines the closed set of events the chat rating screen can raise. Events that carry nothing are
 * singleton objects. Data classes carry the feedback text, which may be null, or the assigned
 * Agent.
 */
package app.chat.rating

import app.chat.actions.Agent

internal sealed class ChatRatingEvent {

    /**
     * Gives each object its class's simple name, so a logged Skip prints "Skip" rather than a
     * hash-based default. Data classes still generate their own toString, so SendRating prints
     * with its feedback field.
     */
    override fun toString(): String = this::class.java.simpleName

    object Init : ChatRatingEvent()

    object ExpandFeedback : ChatRatingEvent()

    object Skip : ChatRatingEvent()

    object Done : ChatRatingEvent()

    object RatePositive : ChatRatingEvent()

    object CollapseFeedback : ChatRatingEvent()

    object RatingSkipped : ChatRatingEvent()

    data class SendRating(val feedback: String?) : ChatRatingEvent()

    data class FeedbackTextChanged(val feedback: String?) : ChatRatingEvent()

    data class Rating(val assignedAgent: Agent) : ChatRatingEvent()

    data class AgentAssigned(val assignedAgent: Agent) : ChatRatingEvent()

    object Pause : ChatRatingEvent()

    object RateNeutral : ChatRatingEvent()

    object Retry : ChatRatingEvent()

    object RateNegative : ChatRatingEvent()

    object Resume : ChatRatingEvent()
}
