/*
 * JSON shapes of realtime payloads. Fields are nullable or defaulted so partial payloads still
 * parse, except in the customer's own typing event, which always holds a user.
 */
package com.melvinia.beacon.internal.data.realtime

import com.melvinia.beacon.internal.data.remote.chat.UserApi

/** Payload of the message, chat-ended and event-added events: {"data": {...}}. */
data class RealTimeEventApiWrapper(val data: RealTimeEventDataApi?)

/**
 * Every field is optional; which ones are present depends on the event, with action used by
 * "event.added".
 */
data class RealTimeEventDataApi(
    val chatId: String? = null,
    val eventId: String? = null,
    val action: String? = null
)

/** Payload of a typing event; notes are typed by agents but not shown to the customer. */
data class RealTimeTypingEvent(val user: UserApi?, val isNote: Boolean = false)

/** The customer's typing event as sent: {"data": {"user": {...}}}. */
data class RealTimeEventWithUserApiWrapper(val data: RealTimeEventUserWrapper)

/**
 * user is non-null here, unlike in RealTimeTypingEvent.
 */
data class RealTimeEventUserWrapper(val user: UserApi)
