package app.realtime

import kotlinx.coroutines.CoroutineScope

internal class MessageUpdatedHandler(
    private val handler: RealtimeEventHandler,
    private val messageId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the message ID is passed on; no message content is read here.
        handler.messageUpdatedUseCase.eventRepository.fetchAndSaveEvent(messageId)
    }
}
