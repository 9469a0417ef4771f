/*
 * Maps realtime wire event names to enum constants and back, and names the actions an
 * "event.added" event can report.
 */
package com.melvinia.beacon.internal.data.realtime

/**
 * The realtime events a chat's channels carry, under their wire names. Typing events travel as
 * client events between the customer and the agent, so their names carry the "client-" prefix.
 */
enum class EventType(val eventName: String) {
    MESSAGE_ADDED("message.added"),
    MESSAGE_UPDATED("message.updated"),
    AGENT_JOINED("agent.joined"),
    CHAT_ENDED("chat.ended"),
    CHAT_ENDED_INACTIVE("chat.ended.inactive"),
    EVENT_ADDED("event.added"),
    CUSTOMER_INACTIVE("customer.inactive"),
    USER_TYPING("client-user.typing"),
    USER_STOPPED_TYPING("client-user.stopped-typing");

    /**
     * Returns the wire name, so string templates and logs show, for example, "message.added".
     */
    override fun toString() = eventName

    /**
     * fromEventName does a linear scan over all constants.
     */
    companion object {
        /** The constant for an event name; throws NoSuchElementException for a name no constant has. */
        fun fromEventName(name: String) = values().first { it.eventName == name }
    }
}

/** The action an "event.added" event reports. */
enum class EventAction(val actionName: String) {
    AGENT_DISCONNECTED("agent.disconnected"),
    /**
     * Unsupported has an empty action name.
     */
    Unsupported("")
}
