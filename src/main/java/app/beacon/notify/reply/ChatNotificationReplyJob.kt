/*
 * Sends a chat reply typed into a notification on the IO context, then refreshes that
 * notification.
 */
package app.beacon.notify.reply

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import kotlinx.coroutines.withContext

suspend fun ChatNotificationScope.ChatNotificationReplyJob(
    message: String,
    notificationId: Int
) {
    withContext(ioContext) {
        sendChatMessageUseCase(message, ChatEventStatus.TO_UPLOAD)
    }
    // Runs only after the send returns, back on the caller's context; if the send throws, this is
    // skipped.
    chatNotificationDisplayer.showChatReplyNotification(message, notificationId)
}
