package app.realtime

internal class MessageAddedHandler(
    private val handler: RealtimeEventHandler,
    private val messageId: String,
) {
    suspend fun run() {
        // Forwards only the ID of the added message to the use case.
        handler.messageAddedUseCase.onMessageAdded(messageId)
    }
}
