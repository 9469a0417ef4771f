/*
 * Turns a push data map into an agent's reply notification: conversationId and twi_body are
 * required, while title, agent name and agent photo are optional. For example, a map with only
 * conversationId and twi_body gives a notification whose other fields are null.
 */
package com.melvinia.beacon.internal.domain.model

/** An agent's reply to a conversation (message/ticket), from a push data map. */
data class BeaconConversationReplyNotification(
    val conversationId: String,
    val title: String?,
    val body: String,
    val agentName: String?,
    val agentPhotoUrl: String?
) : BeaconNotification {
    companion object {
        /** Throws (NoSuchElementException, a RuntimeException) when a required key is absent. */
        fun from(data: Map<String, String>) = BeaconConversationReplyNotification(
            data.getValue("conversationId"), data["twi_title"], data.getValue("twi_body"),
            data["agentDisplayName"], data["agentPhotoUrl"]
        )
    }
}
