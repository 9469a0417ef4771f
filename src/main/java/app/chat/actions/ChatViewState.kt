/*
 * Holds the immutable state the chat screen renders: the current update, attachment items, agents,
 * the assigned agent, several flags and an optional reason the chat ended, starting from INITIAL.
 */
package app.chat.actions

import core.FatalException
import app.mvi.MviErrorEvent
import com.melvinia.beacon.internal.domain.model.BeaconAgent

/**
 * View State for Beacon Chat
 */
data class ChatViewState(
    val chatViewStateUpdate: ChatViewStateUpdate,
    val events: List<ChatState.AttachmentItem>,
    val agents: List<BeaconAgent>,
    val assignedAgent: ChatState.Agent?,
    val enableAttachments: Boolean,
    val isCreatingChat: Boolean,
    @JvmField
    val emailRequired: Boolean,
    val isRatingChat: Boolean,
    val chatEndedReason: ChatEndedReason?,
    val isPreviousChat: Boolean = false
) {
    /**
     * Computed at construction, so every instance made by copy() recomputes it; it is true
     * whenever any end reason is set.
     */
    val hasChatEndedReason = chatEndedReason != null

    sealed class ChatEndedReason {
        object EndedByAgent : ChatEndedReason()

        object Dismissed : ChatEndedReason()

        object Inactivity : ChatEndedReason()

        object NoAgent : ChatEndedReason()

        data class DefaultEnd(
            val showEmailTranscriptMessage: Boolean,
            val showViewConversationButton: Boolean
        ) : ChatEndedReason()

        /**
         * The only end reason that also acts as an MVI error event; it counts as fatal only when
         * the wrapped throwable is a FatalException.
         */
        data class UnrecoverableError(override val exception: Throwable) : ChatEndedReason(), MviErrorEvent {
            override val isFatal: Boolean
                get() = exception is FatalException
        }

        data class UserClosedChatNotInProgress(
            val fromBack: Boolean
        ) : ChatEndedReason()
    }

    companion object {
        /**
         * Starts with no items, no agents, no assigned agent, no end reason, every flag false and
         * isPreviousChat at its default false.
         */
        val INITIAL = ChatViewState(
            ChatViewStateUpdate.INITIAL,
            emptyList(),
            emptyList(),
            null,
            false,
            false,
            false,
            false,
            null
        )
    }
}
