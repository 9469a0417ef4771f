package app.notification

/**
 * One method clears all notifications, the other those of a single chat named by a string.
 */
interface NotificationDisplayer
{
    suspend fun clearAllNotifications()

    suspend fun clearChatNotifications(chatId: String)

    fun isEnabled(): Boolean
}
