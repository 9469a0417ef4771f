/*
 * Coroutine block that marks one thread of the current conversation as read.
 */
package app.conversation.effects

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationReducer
import kotlinx.coroutines.CoroutineScope

internal class MarkThreadReadContinuation(
    private val reducer: ConversationReducer,
    private val threadId: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = invokeSuspend()

    private suspend fun invokeSuspend() {
        // Relies on reducer.conversationId having been set earlier, as
        // ShowConversationContinuation does; while it is still null the !! throws.
        reducer.markConversationThreadAsReadUseCase.markThreadAsRead(reducer.conversationId!!, threadId)
    }
}
