/*
 * Room entities of the local chat store: events, their attachments and link previews, authors and
 * the chat envelope. An event points at its user through authorId, and attachments and previews
 * point at their event through chatEventId. These links are plain columns that ChatEventDao's
 * relations read, with no foreign keys, so deleting an event leaves its attachment and preview
 * rows in place.
 */
package com.melvinia.beacon.internal.data.local.db

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import org.threeten.bp.OffsetDateTime

/**
 * lastModified defaults to the moment the object is built, not the moment it is stored;
 * ChatEventDao.updateIsTypingEvent sets isUpdatingATypingEvent when a typing placeholder becomes a
 * real event.
 */
@Entity
data class ChatEventDB(
    @PrimaryKey val id: String,
    val body: String?,
    val createdAt: OffsetDateTime,
    val lastModified: OffsetDateTime? = OffsetDateTime.now(),
    val status: ChatEventStatus,
    val type: ChatEventType,
    val authorId: Long?,
    val isUpdatingATypingEvent: Boolean = false
)

/**
 * status tracks the transfer and localUri the file on the device; chatEventId ties the row to its
 * ChatEventDB event.
 */
@Entity
data class AttachmentDB(
    @PrimaryKey val id: String,
    val chatEventId: String,
    val name: String?,
    val url: String?,
    val size: Long?,
    val mime: String?,
    val thumbnailUrl: String?,
    val localUri: Uri?,
    val status: ChatAttachmentStatus
)

/**
 * One link preview of an event; an event has at most one per url.
 */
@Entity(primaryKeys = ["chatEventId", "url"])
data class UnfurledMediaDB(
    val chatEventId: String,
    val url: String,
    val type: String?,
    val title: String?,
    val description: String?,
    val thumbnailUrl: String?,
    val mime: String?,
    val html: String?
) {
    /**
     * Example: event e1 with url u gives "e1:u", which is unique because the pair is the primary
     * key.
     */
    fun id(): String = "$chatEventId:$url"
}

/**
 * Ids Long.MAX_VALUE and 1 stand for a user the server sent without an id (AuthorType.defaultId).
 */
@Entity
data class UserDB(
    @PrimaryKey val id: Long,
    val type: AuthorType,
    val displayName: String?,
    val initials: String?,
    val photo: String?
)

/**
 * agentId may be null and can be filled in later by ChatEnvelopeDAO.updateAgent; isEnded starts
 * false.
 */
@Entity
data class ChatEnvelopeDB(
    @PrimaryKey val id: String,
    val customerId: Long,
    val agentId: Long?,
    val createdAt: OffsetDateTime,
    val updatedAt: OffsetDateTime?,
    val pusherPresence: String,
    val pusherPrivate: String,
    val isEnded: Boolean = false
)
