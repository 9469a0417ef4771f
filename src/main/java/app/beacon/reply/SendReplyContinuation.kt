package app.beacon.reply

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyReducer
import kotlinx.coroutines.withContext
import app.attachment.Attachment

/**
 * Shows the loading state, then sends the reply on the reducer's context and shows the result.
 */
class SendReplyContinuation(
    private val reducer: ComposeReplyReducer,
    private val message: String,
    private val draft: String,
    private val attachments: List<Attachment>
) {
    suspend fun send() {
        reducer.isSending = true
        reducer.setViewState(ReplyViewState.LoadingState)

        // The send and the later state updates run on reducer.ioContext, not the caller's context.
        withContext(reducer.ioContext) {
            val results = reducer.sendReplyUseCase.sendReply(message,
                draft,
                attachments)
            // Cleared before the result is published, so anything reacting to that state reads
            // isSending as false.
            reducer.isSending = false

            reducer.setViewState(results)
        }
    }
}
