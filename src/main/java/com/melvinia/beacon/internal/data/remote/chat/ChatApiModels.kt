/*
 * Moshi models for the live-chat API: chats, their events, the authors and attachments inside
 * them, realtime auth replies, and the bodies of start-chat and add-message requests. @Json names
 * map wire keys onto Kotlin properties, and read-only getters such as displayName, customer and
 * thumbnailUrl return the same values again under the wire names. Constructor defaults fill in
 * keys the server leaves out.
 */
package com.melvinia.beacon.internal.data.remote.chat

import android.net.Uri
import com.melvinia.beacon.internal.data.extensions.nowUTCFormattedToApi
import com.melvinia.beacon.internal.domain.model.TimelineEventApi
import com.squareup.moshi.Json

/**
 * An agent, customer or system user inside a chat or event; every field but type may be null.
 */
data class UserApi(
    val id: Long?,
    val type: AuthorType,
    @Json(name = "displayName") val name: String?,
    @Json(name = "initials") val alternateName: String?,
    @Json(name = "photo") val photoUrl: String?
) {
    /**
     * These getters have no backing field: displayName returns what arrived under "displayName"
     * and was stored in name, and likewise for initials and photo.
     */
    val displayName: String? get() = name
    val initials: String? get() = alternateName
    val photo: String? get() = photoUrl
}

/**
 * A chat as the chat API returns it. pusher holds the realtime channel names.
 */
data class ChatEnvelopeApi(
    val id: String,
    val createdAt: String,
    val updatedAt: String? = null,
    val closedAt: String? = null,
    val botStatus: String? = null,
    @Json(name = "customer") val createdBy: UserApi,
    val agent: UserApi? = null,
    @Json(name = "pusher") val realtimeChannels: List<String> = emptyList()
) {
    /**
     * customer is createdBy, read from the "customer" key; pusher is the channel list, empty when
     * the key is absent.
     */
    val customer: UserApi get() = createdBy
    val pusher: List<String> get() = realtimeChannels
}

data class ThumbnailUrl(
    val small: String? = null,
    val medium: String? = null,
    val large: String? = null
)

/**
 * localUri and attachmentStatus are local state of an attachment on this device; they are not
 * sent.
 */
data class ChatAttachmentApi(
    val id: String,
    val name: String,
    val url: String,
    val size: Long,
    val mime: String,
    @Json(name = "thumbnailUrl") val thumbnail: ThumbnailUrl? = null,
    @Transient val localUri: Uri? = null,
    @Transient val attachmentStatus: ChatAttachmentStatus = ChatAttachmentStatus.Finished
) {
    /**
     * The transient properties are skipped when parsing too, so a parsed attachment always has a
     * null localUri and Finished status; other values only come from copies made on this device.
     */
    val thumbnailUrl: ThumbnailUrl? get() = thumbnail
}

data class UnfurledMediaApi(
    val url: String?,
    val type: String?,
    val title: String?,
    val description: String?,
    val thumbnailUrl: String?,
    val mime: String?,
    val html: String?
)

/**
 * One event of a chat timeline. createdAt's default is computed each time an object is built, so
 * an event made locally, or parsed without that key, gets the current UTC time in the API format;
 * attachments defaults to empty but stays null if the server sends null.
 */
data class ChatEventApi(
    val id: String,
    val type: ChatEventType,
    val body: String? = null,
    val createdAt: String = nowUTCFormattedToApi(),
    @Json(name = "author") val user: UserApi? = null,
    val attachments: List<ChatAttachmentApi>? = emptyList(),
    val unfurledMedia: List<UnfurledMediaApi>? = null
) {
    val author: UserApi? get() = user

    /**
     * False when there is no author, and for customer and system authors.
     */
    fun isAgentEvent() = author?.type == AuthorType.agent
}

data class ErrorApi(val status: Int, val message: String?, val details: String? = null)

/**
 * The reply of the realtime auth endpoint for one channel: status, and the auth data the
 * realtime client needs.
 */
data class RealtimeChannelApi(val status: Int, val data: RealtimeChannelDataApi)

/**
 * auth must be present; channelData comes from "channel_data" and may be absent.
 */
data class RealtimeChannelDataApi(
    val auth: String,
    @Json(name = "channel_data") val channelData: String? = null
)

/**
 * The snake_case property names are the JSON keys as written; timeline holds events already
 * converted by TimelineEvent.convertTimelineEventListForApi.
 */
data class StartChatRequestBodyApi(
    val reply_token: String?,
    val timeline: List<TimelineEventApi>,
    val capabilities: List<String>,
    val initial_message: String,
    val custom_data: Map<String, String>
)

data class AddMessageRequestBodyApi(
    val id: String,
    val body: String,
    val attachments: List<ChatAttachmentApi>?
)
