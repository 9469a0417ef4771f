/*
 * Stores ChatEventStatus as its constant name and reads it back by that name.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.TypeConverter
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

internal class ChatEventStatusConverter {

    @TypeConverter
    fun fromChatEventStatus(value: ChatEventStatus): String {
        return value.name
    }

    @TypeConverter
    fun toChatEventStatus(value: String): ChatEventStatus {
        // valueOf throws IllegalArgumentException for a stored name that no constant has, so
        // renaming a constant breaks the rows written before.
        return ChatEventStatus.valueOf(value)
    }
}
