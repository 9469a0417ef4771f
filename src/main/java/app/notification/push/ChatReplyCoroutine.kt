package app.notification.push

import app.notification.NotificationPayload
import kotlinx.coroutines.launch

/**
 * Suspends until chatAgentReplyPushUseCase returns; adds no handling of its own.
 */
suspend fun ChatPushHandler.ChatReplyCoroutine(chatReply: NotificationPayload.ChatReplyNotification) {
    chatAgentReplyPushUseCase(chatReply)
}

/** Runs the reply work on ioScope without waiting for it. */
fun ChatPushHandler.launchChatReply(chatReply: NotificationPayload.ChatReplyNotification) = ioScope.launch { ChatReplyCoroutine(chatReply) }
