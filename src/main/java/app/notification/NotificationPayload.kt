/*
 * A sealed set of notification payloads: a stateless Idle object and three chat event data
 * classes, all usable as BeaconNotification.
 */
package app.notification

import com.melvinia.beacon.internal.domain.model.BeaconNotification

/**
 * Sealed, so a when over the subtypes can be exhaustive without an else branch.
 */
sealed class NotificationPayload : BeaconNotification {

    object Idle : NotificationPayload()

    data class ChatReplyNotification(
        val action: String,
        val chatId: String,
        val eventId: String,
        @JvmField
        val title: String?,
        @JvmField
        val body: String,
        val agentName: String?,
        val agentPhotoUrl: String?
    ) : NotificationPayload()

    data class ChatEndedNotification(
        val action: String,
        @JvmField
        val chatId: String,
        @JvmField
        val body: String
    ) : NotificationPayload()

    data class ChatInactivityNotification(
        val action: String,
        @JvmField
        val chatId: String,
        @JvmField
        val body: String
    ) : NotificationPayload()
}
