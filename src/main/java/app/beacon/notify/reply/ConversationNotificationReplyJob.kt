/*
 * Sends a text-only conversation reply on the IO context, then shows it in the same notification;
 * a failed send skips the display.
 */
package app.beacon.notify.reply

import kotlinx.coroutines.withContext

suspend fun ConversationNotificationScope.ConversationNotificationReplyJob(
    conversationId: String,
    message: String,
    notificationId: Int
) {
    withContext(ioContext) {
        sendReplyUseCase.onSendReply(conversationId, message, emptyList())
    }
    conversationNotificationDisplayer.showConversationReplyNotification(
        notificationId,
        conversationId,
        message
    )
}

/**
 * Private alias that forwards all three arguments to sendReply unchanged.
 */
private suspend fun app.conversation.result.SendReplyUseCase.onSendReply(conversationId: String, text: String, attachments: List<app.attachment.Attachment>) =
    sendReply(conversationId, text, attachments)
