package app.realtime

import app.chat.repository.ChatEventRepository
import kotlinx.coroutines.CoroutineScope

internal class MessageUpdatedHandler(
    private val handler: RealtimeEventHandler,
    private val messageId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Only the message ID is passed on; no message content is read here.
        handler.messageUpdatedUseCase.eventRepository.onMessageUpdated(messageId)
    }
}

/** An updated message is fetched again and saved over the stored one. */
private suspend fun ChatEventRepository.onMessageUpdated(id: String) = fetchAndSaveEvent(id)
