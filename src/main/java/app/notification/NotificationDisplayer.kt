/*
 * A single suspend call that removes the notifications for one chat id.
 */
package app.notification

/**
 * Clears the notifications of a single chat named by a string.
 */
interface NotificationDisplayer
{
    suspend fun clearChatNotifications(chatId: String)
}
