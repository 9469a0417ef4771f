/*
 * Room access to chat events: a live, time-ordered feed of events with their authors, attachments
 * and link previews, single-event reads, and updates that change an event's status, author or
 * modification time or turn a typing placeholder into a real message.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import org.threeten.bp.OffsetDateTime

@Dao
interface ChatEventDao {

    /**
     * An event with its author, attachments and link previews, as the chat screen shows it.
     */
    data class EventFull(
        @Embedded val event: ChatEventDB,
        @Relation(parentColumn = "authorId", entityColumn = "id") val author: UserDB?,
        @Relation(parentColumn = "id", entityColumn = "chatEventId") val attachments: List<AttachmentDB> = emptyList(),
        @Relation(parentColumn = "id", entityColumn = "chatEventId") val unfurledMedia: List<UnfurledMediaDB> = emptyList()
    )

    @Transaction
    @Query("SELECT * FROM ChatEventDB ORDER BY createdAt")
    fun observeChatEventsWithAuthor(): LiveData<List<EventFull>>

    /**
     * Reads one event and its relations inside one transaction.
     */
    @Transaction
    @Query("SELECT * FROM ChatEventDB WHERE id = :eventId")
    fun getEventWithAuthor(eventId: String): EventFull

    /**
     * Oldest first by createdAt.
     */
    @Query("SELECT * FROM ChatEventDB WHERE status = :status ORDER BY createdAt")
    fun loadChatEventsByStatus(status: ChatEventStatus): List<ChatEventDB>

    /**
     * An existing id is deleted and reinserted, so every column, lastModified included, takes the
     * passed object's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(event: ChatEventDB)

    @Query("UPDATE ChatEventDB SET status = :status WHERE id = :id")
    fun updateStatus(id: String, status: ChatEventStatus)

    /**
     * Returns 0 or 1, because id is the primary key, so it works as an existence check.
     */
    @Query("SELECT COUNT(*) FROM ChatEventDB WHERE id = :id")
    fun countWithId(id: String): Int

    /**
     * Turns the stored event updatedId (a typing placeholder) into the event id.
     */
    @Query(
        "UPDATE ChatEventDB SET id = :id, body = :body, createdAt = :createdAt, type = :type, " +
            "status = :status, isUpdatingATypingEvent = 1 WHERE id = :updatedId"
    )
    /**
     * Rewrites the primary key in place: the row with updatedId takes the new id and content. If a
     * row with id already exists, the update fails on the key constraint. Rows in other tables
     * that hold updatedId keep that id.
     */
    fun updateIsTypingEvent(id: String, body: String?, createdAt: OffsetDateTime, type: ChatEventType, status: ChatEventStatus, updatedId: String)

    @Query("DELETE FROM ChatEventDB WHERE id = :id")
    fun deleteEvent(id: String)

    /**
     * now is the call time unless the caller passes one.
     */
    @Query("UPDATE ChatEventDB SET lastModified = :now WHERE id = :id")
    fun updateLastModified(id: String, now: OffsetDateTime = OffsetDateTime.now())

    /**
     * Points the event at another user; EventFull then finds the author through this id.
     */
    @Query("UPDATE ChatEventDB SET authorId = :authorId WHERE id = :id")
    fun updateAuthor(id: String, authorId: Long)

    /**
     * Clears events only; users, attachments, previews and envelopes stay.
     */
    @Query("DELETE FROM ChatEventDB")
    fun deleteAll()

    /**
     * Example: type T with excluded S counts the T events whose status is anything other than S.
     */
    @Query("SELECT COUNT(*) FROM ChatEventDB WHERE type = :type AND status != :excluded")
    fun countOfTypeWithout(type: ChatEventType, excluded: ChatEventStatus): Int
}
