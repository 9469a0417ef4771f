/*
 * Reacts to a new message by passing its id to the shared handler's message-added use case.
 */
package app.realtime

import chat.realtime.usecase.MessageAddedUseCase
import kotlinx.coroutines.CoroutineScope

internal class MessageAddedHandler(
    private val handler: RealtimeEventHandler,
    private val messageId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        handler.messageAddedUseCase.onMessageAdded(messageId)
    }
}

/**
 * Calls the use case's invoke with the message id.
 */
private suspend fun MessageAddedUseCase.onMessageAdded(messageId: String) = invoke(messageId)
