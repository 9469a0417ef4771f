/*
 * Suspends while the reducer's send use case handles the message messageId, with status TO_UPLOAD.
 */
package app.chat.actions

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

internal class SendMessageCoroutine(
    private val reducer: ChatReducer,
    private val messageId: String
) {
    suspend fun invoke() {
        reducer.sendChatMessageUseCase(messageId, ChatEventStatus.TO_UPLOAD)
    }
}
