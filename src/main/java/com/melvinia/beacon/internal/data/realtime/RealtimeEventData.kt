package com.melvinia.beacon.internal.data.realtime

import app.chat.session.ChatSessionManager
import com.melvinia.beacon.internal.data.remote.chat.UserApi

/** A parsed realtime event, as RealtimeEventHandler acts on it. */
sealed class RealtimeEventData {
    data class MessageAdded(val chatId: String, val eventId: String) : RealtimeEventData()
    data class MessageUpdated(val chatId: String, val eventId: String) : RealtimeEventData()
    data class AgentJoined(val user: UserApi) : RealtimeEventData()
    data class AgentDisconnected(val chatId: String) : RealtimeEventData()
    data class ChatEnded(val chatId: String, val reason: ChatSessionManager.EndReason) : RealtimeEventData()
    data class UserTyping(val isNote: Boolean) : RealtimeEventData()
    data class UserStoppedTyping(val isNote: Boolean) : RealtimeEventData()
    object CustomerInactive : RealtimeEventData()
    /** A payload that lacks what its type needs. */
    object Empty : RealtimeEventData()
    /** A well-formed event this SDK does not act on. */
    object Ignored : RealtimeEventData()
}
