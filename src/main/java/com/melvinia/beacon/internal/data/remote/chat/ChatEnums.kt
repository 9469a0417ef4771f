/*
 * Enumerations shared by the chat models: who wrote an event, where an attachment stands, what
 * kind an event is, and where an event stands on this device. A Moshi adapter with no @Json names
 * uses the constant names, so the lowercase AuthorType and ChatEventType names are also their wire
 * values.
 */
package com.melvinia.beacon.internal.data.remote.chat

/**
 * defaultId stands in for the id of a user the server sent without one.
 */
enum class AuthorType(val defaultId: Long) {
    /**
     * agent and system share the same defaultId, so an id alone does not tell them apart.
     */
    agent(1L),
    customer(Long.MAX_VALUE),
    system(1L)
}

/**
 * Local state of ChatAttachmentApi only; Finished is its default.
 */
enum class ChatAttachmentStatus {
    Downloading,
    Finished,
    Failed
}

/**
 * The order is the one the switch tables in app.chat.bubble were built against; unknown is a
 * type this SDK does not show.
 */
enum class ChatEventType {
    lineItem,
    message,
    unknown,
    isTypingMessage,
    attachment,
    unfurledMedia
}

/**
 * Where a chat event stands on this device: being sent, sent, failed, received from the agent,
 * the chat's subject, waiting for the chat to exist, kept only locally, or waiting for upload.
 * TO_UPLOAD and FAILED keep the ordinals the switch tables hard-code.
 */
enum class ChatEventStatus {
    SENDING,
    SENT,
    TO_UPLOAD,
    RECEIVED,
    WAITING_CHAT_CREATION,
    FAILED,
    LOCAL_ONLY,
    SUBJECT
}
