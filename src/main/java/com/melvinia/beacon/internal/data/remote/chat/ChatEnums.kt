package com.melvinia.beacon.internal.data.remote.chat

/**
 * defaultId stands in for the id of a user the server sent without one.
 */
enum class AuthorType(val defaultId: Long) {
    agent(1L),
    customer(Long.MAX_VALUE),
    system(1L)
}

enum class ChatAttachmentStatus {
    Downloading,
    Finished,
    Failed
}

enum class ChatEventType {
    message,
    lineItem,
    attachment,
    unfurledMedia,
    isTypingMessage
}

/**
 * Where a chat event stands on this device: being sent, sent, failed, received from the agent,
 * the chat's subject, waiting for the chat to exist, kept only locally, or waiting for upload.
 */
enum class ChatEventStatus {
    SENDING,
    SENT,
    FAILED,
    RECEIVED,
    SUBJECT,
    WAITING_CHAT_CREATION,
    LOCAL_ONLY,
    TO_UPLOAD
}
