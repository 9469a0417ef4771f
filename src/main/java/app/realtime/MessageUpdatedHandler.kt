package app.realtime

internal class MessageUpdatedHandler(
    private val handler: RealtimeEventHandler,
    private val messageId: String,
) {
    suspend fun run() {
        // Only the message ID is passed on; no message content is read here.
        handler.messageUpdatedUseCase.eventRepository.onMessageUpdated(messageId)
    }
}
