/*
 * Room converters that store times as epoch milliseconds and URIs as strings, passing null
 * straight through.
 */
package com.melvinia.beacon.internal.data.local.db

import android.net.Uri
import androidx.room.TypeConverter
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/**
 * Times are stored as epoch milliseconds, so rows sort by time, and read back in UTC.
 */
internal class OffsetDateTimeConverter {

    /**
     * Only the instant is kept; the original offset is dropped.
     */
    @TypeConverter
    fun fromOffsetDateTime(value: OffsetDateTime?): Long? = value?.toInstant()?.toEpochMilli()

    /**
     * A time stored at +02:00 reads back as the same instant at +00:00, two hours earlier on the
     * clock face.
     */
    @TypeConverter
    fun toOffsetDateTime(value: Long?): OffsetDateTime? =
        value?.let { OffsetDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }
}

internal class UriConverter {

    @TypeConverter
    fun fromUri(value: Uri?): String? = value?.toString()

    @TypeConverter
    fun toUri(value: String?): Uri? = value?.let { Uri.parse(it) }
}
