package app.notification

import android.app.NotificationManager

/** The SDK's notifications in the system tray; a chat's notification id is its id's hash, made positive. */
internal class SdkNotificationDisplayer(private val notificationManager: NotificationManager) : NotificationDisplayer {
    override suspend fun clearAllNotifications() = notificationManager.cancelAll()

    override suspend fun clearChatNotifications(p0: String) = notificationManager.cancel(Math.abs(p0.hashCode()))

    override fun isEnabled(): Boolean = notificationManager.areNotificationsEnabled()
}
