/*
 * Moshi models for conversation lists, single conversations with their threads, and chat
 * transcripts. Previews carry first and last thread snippets and participants; a ConversationApi
 * holds one page of threads whose paging says whether more exist. A thread's type tells a message
 * from a chat, and a chat thread may carry a TranscriptApi of events and agents. isSelf on both
 * author types marks the customer on this device.
 */
package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

/**
 * Who wrote a thread; type "self" is the customer using this device.
 */
data class ThreadAuthorApi(
    val type: String? = null,
    val name: String? = null,
    val initials: String = "",
    val image: String? = null
) {
    /**
     * False for a null type and any type other than "self".
     */
    val isSelf: Boolean
        get() = type == "self"
}

data class ConversationAgentApi(
    val id: Long? = null,
    val name: String? = null,
    val initials: String = "",
    val image: String? = null
)

data class ConversationThreadPreviewApi(
    val id: String? = null,
    val preview: String,
    val createdAt: String,
    val createdBy: ThreadAuthorApi? = null,
    val customerViewed: Boolean = false
)

/**
 * The "participants" key fills agents; threadCount is 0 when absent.
 */
data class ConversationPreviewApi(
    val id: String,
    val subject: String? = null,
    val firstThread: ConversationThreadPreviewApi? = null,
    val lastThread: ConversationThreadPreviewApi? = null,
    val threadCount: Int = 0,
    @Json(name = "participants") val agents: List<ConversationAgentApi> = emptyList()
)

data class BeaconConversationsApi(val items: List<ConversationPreviewApi>, val paging: Page)

/**
 * Wire values are "message" and "chat"; MESSAGE and CHAT are the same instances under other names,
 * exposed as static fields for Java callers.
 */
enum class ConversationType {
    @Json(name = "message") CONVERSATION,
    @Json(name = "chat") TRANSCRIPT;

    companion object {
        @JvmField val MESSAGE = CONVERSATION
        @JvmField val CHAT = TRANSCRIPT
    }
}

data class TranscriptAuthorApi(val id: Long? = null, val type: String? = null) {
    val isSelf: Boolean
        get() = type == "self"
}

data class TranscriptEvent(
    val createdAt: String,
    val author: TranscriptAuthorApi,
    val body: String,
    val attachments: List<BeaconAttachment> = emptyList()
)

data class TranscriptApi(
    val events: List<TranscriptEvent> = emptyList(),
    val agents: List<ConversationAgentApi> = emptyList()
)

/**
 * type falls back to CONVERSATION when the key is absent.
 */
data class ConversationThread(
    val id: String,
    val type: ConversationType = ConversationType.CONVERSATION,
    val createdBy: ThreadAuthorApi? = null,
    val body: String = "",
    val createdAt: String,
    val attachments: List<BeaconAttachment> = emptyList(),
    val customerViewed: Boolean = false,
    val transcript: TranscriptApi? = null
)

data class ConversationThreadsApi(val items: List<ConversationThread>, val paging: Page)

/**
 * One conversation with its first page of threads. linkedArticleIds maps article URLs found in
 * the threads to article ids.
 */
data class ConversationApi(
    val id: String,
    val subject: String? = null,
    val firstThread: ConversationThreadPreviewApi,
    @Json(name = "threads") val threadPage: ConversationThreadsApi? = null,
    val threadCount: Int = 0,
    val linkedArticleIds: Map<String, String> = emptyMap()
) {
    /**
     * An empty list when no page of threads came back.
     */
    val threads: List<ConversationThread>
        get() = threadPage?.items.orEmpty()
}

data class ThreadInfo(val id: String, val title: String)
