package app.notification

/**
 * Push set-up: clearAllNotifications registers the push token when needed, clearChatNotifications subscribes the device to one conversation's pushes.
 */
interface NotificationDisplayer {
    suspend fun clearAllNotifications()

    suspend fun clearChatNotifications(chatId: String)

    fun isEnabled(): Boolean
}
