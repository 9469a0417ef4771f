/*
 * Handles a push saying an agent replied in a chat. A push for any chat other than the active one
 * is dropped. Otherwise the event is saved locally if it is not already there. No notification
 * appears while the chat screen is in the foreground. If not, the active notification with the id
 * taken from the chat id is updated, or a new one is shown.
 */
package app.chat.usecase.push

import app.notification.NotificationPayload
import app.chat.repository.ChatEventRepository
import app.chat.repository.ChatPreferencesSource
import app.notification.ChatNotificationBuilder
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivityForegroundStatusMonitor
import timber.log.Timber

internal class ChatAgentReplyPushUseCase(
    private val chatNotificationDisplayer: ChatNotificationBuilder,
    private val eventRepository: ChatEventRepository,
    private val chatActivityForegroundStatusMonitor: ChatActivityForegroundStatusMonitor,
    private val chatDatastore: ChatPreferencesSource
) {
    suspend operator fun invoke(notification: NotificationPayload.ChatReplyNotification) {
        val eventId = notification.eventId

        // This check comes before persistEvent, so nothing from another chat's push is saved.
        if (notification.chatId != chatDatastore.chatId) {
            Timber.i("Ignoring AgentReply push message has it's not for the active chat")
            return
        }

        // Saving comes before the foreground check, so the event is stored even when no
        // notification is shown.
        persistEvent(eventId)

        if (chatActivityForegroundStatusMonitor.isForeground) {
            Timber.i("Ignoring push message with eventId: ${notification.eventId} as chat is in foreground")
            return
        }

        // The same id is used both to find an active notification and to post or update one.
        val id = chatNotificationDisplayer.hashToId(notification.chatId)

        val existingNotification = chatNotificationDisplayer.androidNotifications.findNotification(id)

        if (existingNotification == null) {
            chatNotificationDisplayer.showChatNotification(id, notification)
        } else {

            val newAndroidNotification = chatNotificationDisplayer.notificationHelper.updateActiveNotification(
                id,
                existingNotification,
                chatNotificationDisplayer.buildChatNotification(),
                null,
                notification.body,
                chatNotificationDisplayer.buildAgentInfo(notification.agentName, notification.agentPhotoUrl),
                chatNotificationDisplayer.createReplyIntent(id)
            )

            // A false result means the update did not take effect, so a fresh notification is
            // shown instead.
            if (!newAndroidNotification) {
                chatNotificationDisplayer.showChatNotification(id, notification)
            }
        }
    }

    /**
     * Any error is logged and not rethrown, so a failed fetch or save still lets the notification
     * step run.
     */
    private suspend fun persistEvent(eventId: String) {
        try {
            if (!eventRepository.isSavedLocally(eventId)) {
                eventRepository.fetchAndSaveEvent(eventId)
            }
        } catch (t: Throwable) {
            Timber.e(t, "Could not add new event $eventId from push to DB")
        }
    }
}

/**
 * Reads getActiveNotification as a lookup by id; the caller treats null as no active notification.
 */
private fun app.notification.NotificationPoster.findNotification(id: Int) = getActiveNotification(id)
