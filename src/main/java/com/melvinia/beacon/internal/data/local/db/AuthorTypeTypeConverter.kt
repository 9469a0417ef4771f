/*
 * Lets Room store AuthorType values as their enum constant names and read them back.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.TypeConverter
import com.melvinia.beacon.internal.data.remote.chat.AuthorType

internal class AuthorTypeTypeConverter {

    @TypeConverter
    fun fromAuthorType(value: AuthorType): String {
        return value.name
    }

    @TypeConverter
    fun toAuthorType(value: String): AuthorType {
        // Throws IllegalArgumentException for an unknown name.
        return AuthorType.valueOf(value)
    }
}
