/*
 * Ends a chat at the user's request. The local session is finished first, with a reason that
 * depends on whether the chat had started, and only then is the server told.
 */
package app.chat.usecase

import app.chat.remote.ChatApiClient
import app.chat.session.ChatSessionManager
import app.chat.session.ChatSessionManager.EndReason.USER_END_CHAT
import app.chat.session.ChatSessionManager.EndReason.USER_END_CHAT_UNASSIGNED
import timber.log.Timber

class UserEndsChatUseCase(private val chatState: ChatSessionManager, private val chatApiClient: ChatApiClient) {

    /**
     * Gives callers a named method; it runs the same steps as invoke.
     */
    suspend fun userEndsChat() = invoke()

    suspend operator fun invoke() {
        // update our status first
        chatState.finish(if (chatState.isStarted()) USER_END_CHAT else USER_END_CHAT_UNASSIGNED)

        // but we don't want to crash if this call fails
        try {
            chatApiClient.endChat()
        } catch (t: Throwable) {
            Timber.d("Ignoring error ending chat via API: ${t.message}")
        }
    }
}
