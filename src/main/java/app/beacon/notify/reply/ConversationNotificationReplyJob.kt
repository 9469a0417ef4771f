package app.beacon.notify.reply

import kotlinx.coroutines.withContext

suspend fun ConversationNotificationScope.ConversationNotificationReplyJob(
    conversationId: String,
    message: String,
    notificationId: Int
) {
    // Sent on ioContext with no attachments, always before the notification is updated.
    withContext(ioContext) {
        notificationService.sendReply(conversationId, message, emptyList())
    }
    inboxService.showConversationReplyNotification(
        notificationId,
        conversationId,
        message
    )
}
