package app.notification.push

import app.notification.NotificationPayload

/**
 * Suspends until chatAgentReplyPushUseCase returns; adds no handling of its own.
 */
suspend fun ChatPushHandler.ChatReplyCoroutine(chatReply: NotificationPayload.BeaconChatReplyNotification) {
    chatAgentReplyPushUseCase(chatReply)
}
