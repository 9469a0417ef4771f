/*
 * The chat's Room database, holding events, attachments, link previews, users and chat envelopes,
 * with converters for enums, times and URIs. It hands out one DAO per table and can be wiped in
 * one call.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.concurrent.TransactionDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Schema version 1 with no exported schema; changing an entity without a new version and migration
 * makes Room refuse to open an existing database.
 */
@Database(
    entities = [ChatEventDB::class, AttachmentDB::class, UnfurledMediaDB::class, UserDB::class, ChatEnvelopeDB::class],
    version = 1,
    exportSchema = false
)
/**
 * Each entity column of a non-primitive type needs its converter listed here, or Room cannot map
 * it.
 */
@TypeConverters(
    ChatEventTypeTypeConverter::class, ChatEventStatusConverter::class, ChatAttachmentStatusConverter::class,
    AuthorTypeTypeConverter::class, OffsetDateTimeConverter::class, UriConverter::class
)
/**
 * reset moves to the IO dispatcher because Room will not clear tables on the main thread.
 */
abstract class ChatDatabase : RoomDatabase(), TransactionDatabase {
    abstract fun chatEventDao(): ChatEventDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun unfurledMediaDao(): UnfurledMediaDao
    abstract fun userDao(): UserDao
    abstract fun chatEnvelopeDao(): ChatEnvelopeDAO

    /**
     * Empties every table.
     */
    suspend fun reset() = withContext(Dispatchers.IO) { clearAllTables() }
}
