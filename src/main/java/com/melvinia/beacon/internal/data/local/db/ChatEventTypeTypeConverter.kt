/*
 * Maps ChatEventType to its constant name for Room storage and back.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.TypeConverter
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

internal class ChatEventTypeTypeConverter {

    @TypeConverter
    fun fromChatEventType(value: ChatEventType): String {
        return value.name
    }

    @TypeConverter
    fun toChatEventType(value: String): ChatEventType {
        // valueOf is case-sensitive and throws on any unmatched string.
        return ChatEventType.valueOf(value)
    }
}
