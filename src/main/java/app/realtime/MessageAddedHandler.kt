package app.realtime

import kotlinx.coroutines.CoroutineScope

internal class MessageAddedHandler(
    private val handler: RealtimeEventHandler,
    private val messageId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Forwards only the ID of the added message to the use case.
        handler.messageAddedUseCase(messageId)
    }
}
