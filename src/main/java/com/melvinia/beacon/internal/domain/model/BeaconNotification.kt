/*
 * Names the push key and values the SDK reads, with checks that classify a data map.
 */
package com.melvinia.beacon.internal.domain.model

/** A push payload the SDK handles; the companion tells SDK payloads apart from the host app's own. */
interface BeaconNotification {
    companion object {
        const val ACTION = "twi_action"
        const val CONVERSATION_REPLY = "BEACON_CONVERSATION_REPLY"

        /**
         * Exact match; a map without twi_action is neither a conversation nor a chat.
         */
        fun isConversation(data: Map<String, String>): Boolean = data[ACTION] == CONVERSATION_REPLY

        /**
         * Prefix match, so any value starting with "BEACON_CHAT_" counts; CONVERSATION_REPLY does
         * not start with it, so no map passes both checks.
         */
        fun isChat(data: Map<String, String>): Boolean = data[ACTION]?.startsWith("BEACON_CHAT_") == true
    }
}
