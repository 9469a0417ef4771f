/*
 * Models the chat list rows as a sealed hierarchy. Every row type extends AttachmentItem and
 * carries an id, an event type and an Agent author; Agent is itself a ChatState but not a row.
 * isSameItemAs decides whether two rows are the same item by class and id. content returns the row
 * itself, so comparing content uses the data class's field-by-field equals.
 */
package app.chat.actions

import android.net.Uri
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

/** The chat screen's items (rows of the list) and their author. */
sealed class ChatState {

    /** One row: a message, an attachment or an unfurled link, with its author. */
    sealed class AttachmentItem : ChatState() {
        abstract val id: String
        abstract val type: ChatEventType
        abstract val author: Agent

        /** What the row shows; an equal content keeps the row as it is. */
        val content: Any get() = this
        val typing: Boolean get() = type == ChatEventType.isTypingMessage

        /**
         * Example: a ChatMessageEvent and an Attachment that both have id "5" are different items,
         * because their classes differ.
         */
        fun isSameItemAs(other: AttachmentItem): Boolean = other::class == this::class && other.id == id
    }

    /**
     * Example: sameAuthorAsPrevious true, previousIsLineItem false and sameAuthorAsNext true give
     * isInitial false, isFollowUp true, isMiddle true and showAvatar false. These flags are
     * declared in the class body, so they are left out of equals and copy's parameters, but they
     * always follow from the constructor values.
     */
    data class ChatMessageEvent(
        override val id: String,
        override val type: ChatEventType,
        @JvmField val status: ChatEventStatus,
        @JvmField val text: String,
        val createdAt: String,
        val sameAuthorAsPrevious: Boolean,
        val sameAuthorAsNext: Boolean,
        val previousIsLineItem: Boolean,
        override val author: Agent,
        val isUpdatingATypingEvent: Boolean
    ) : AttachmentItem() {
        /** First row of a run by one author. */
        @JvmField val isInitial = !sameAuthorAsPrevious || previousIsLineItem
        /** A row after another by the same author. */
        @JvmField val isFollowUp = !isInitial
        /** Between two rows of the same author. */
        @JvmField val isMiddle = isFollowUp && sameAuthorAsNext
        /** The avatar stands by the last row of a run. */
        @JvmField val showAvatar = !sameAuthorAsNext
    }

    /**
     * type is fixed to attachment and not passed in, and attachmentId and isGrouped copy id and
     * isFollowUp.
     */
    data class Attachment(
        override val id: String,
        @JvmField val eventId: String,
        @JvmField val status: ChatEventStatus,
        override val author: Agent,
        @JvmField val fileName: String,
        @JvmField val url: String,
        val size: Long,
        @JvmField val contentType: String,
        val thumbnailUrl: String?,
        @JvmField val isFollowUp: Boolean,
        @JvmField val isLastInGroup: Boolean,
        @JvmField val localUri: Uri?,
        @JvmField val attachmentStatus: ChatAttachmentStatus,
        val isHidden: Boolean
    ) : AttachmentItem() {
        override val type: ChatEventType get() = ChatEventType.attachment
        val attachmentId: String get() = id
        @JvmField val isGrouped = isFollowUp

        /**
         * The match is exact and case-sensitive, so "image/GIF" gives false.
         */
        fun isGif(): Boolean = contentType == "image/gif"
    }

    /**
     * With the defaults, an unfurled link is a standalone row: not a follow-up, and last in its
     * group.
     */
    data class ChatUnfurledEvent(
        override val id: String,
        val status: ChatEventStatus,
        override val author: Agent,
        val url: String,
        val mediaType: String,
        @JvmField val title: String,
        @JvmField val description: String,
        val thumbnailUrl: String,
        val mime: String,
        val html: String,
        @JvmField val isFollowUp: Boolean = false,
        @JvmField val isLastInGroup: Boolean = true
    ) : AttachmentItem() {
        override val type: ChatEventType get() = ChatEventType.unfurledMedia
    }

    /** Author of a row; an agent when assigned. */
    data class Agent(
        val id: Long,
        @JvmField val type: AuthorType,
        val displayName: String?,
        val initials: String?,
        val photo: String?
    ) : ChatState() {
        @JvmField val name = displayName
        /**
         * Only AuthorType.customer gives true; any other author type gives false.
         */
        fun isCustomer(): Boolean = type == AuthorType.customer
    }
}
