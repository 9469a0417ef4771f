/*
 * Calls NotificationManager directly; the suspend call finishes without suspending.
 */
package app.notification

import android.app.NotificationManager

/** The SDK's notifications in the system tray; a chat's notification id is its id's hash, made positive. */
internal class SdkNotificationDisplayer(private val notificationManager: NotificationManager) : NotificationDisplayer {
    /**
     * cancel(id) removes only notifications posted with that id and no tag.
     */
    override suspend fun clearChatNotifications(chatId: String) = notificationManager.cancel(Math.abs(chatId.hashCode()))
}
