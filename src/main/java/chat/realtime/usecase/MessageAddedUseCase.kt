/*
 * Stores an incoming agent message once by fetching it from the server. If a typing placeholder is
 * stored, the message is written over it so the indicator becomes the real message; otherwise it
 * is saved as a new received event.
 */
package chat.realtime.usecase

import app.chat.remote.ChatApiClient
import app.chat.repository.ChatEventRepository
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

internal class MessageAddedUseCase(
    private val eventRepository: ChatEventRepository,
    private val chatApiClient: ChatApiClient
) {

    suspend operator fun invoke(messageId: String) {
        val isNewMessage = isNewMessage(messageId)

        // Ids already stored locally are ignored, so a repeated notification causes no second
        // fetch.
        if (!isNewMessage) return

        val responseEvent = chatApiClient.getEvent(messageId)
        // Events not from an agent are dropped without being saved.
        if (!responseEvent.isAgentEvent()) return

        val isTypingMessageSavedLocally = isTypingMessageLocallySaved()
        if (isTypingMessageSavedLocally) {
            eventRepository.updateMessageIsTypingEvent(responseEvent, ChatEventStatus.RECEIVED, "AGENT_IS_TYPING_EVENT_ID")
        } else {
            eventRepository.saveEvent(responseEvent, ChatEventStatus.RECEIVED)
        }
    }

    private suspend fun isNewMessage(messageId: String) =
        !eventRepository.isSavedLocally(messageId)

    private suspend fun isTypingMessageLocallySaved() =
        eventRepository.isSavedLocally("AGENT_IS_TYPING_EVENT_ID")
}

/**
 * File-private shorthand that forwards to fetchEvent.
 */
private suspend fun ChatApiClient.getEvent(eventId: String) = fetchEvent(eventId)
