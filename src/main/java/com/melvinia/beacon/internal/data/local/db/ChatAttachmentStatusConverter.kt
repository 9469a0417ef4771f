/*
 * Converts ChatAttachmentStatus to and from its constant name for Room columns, so renaming a
 * constant makes rows that are already stored unreadable.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.TypeConverter
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus

internal class ChatAttachmentStatusConverter {

    @TypeConverter
    fun fromChatAttachmentStatus(value: ChatAttachmentStatus): String {
        return value.name
    }

    @TypeConverter
    fun toChatAttachmentStatus(value: String): ChatAttachmentStatus {
        return ChatAttachmentStatus.valueOf(value)
    }
}
