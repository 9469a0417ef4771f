/*
 * Immutable result types for parsed realtime events: each subclass holds only the ids or flags
 * that its event needs, in public final fields set once by its constructor. Events that carry no
 * data expose a shared INSTANCE. Empty and Ignored give the parser a value to return for a payload
 * that is incomplete or not acted on, in place of an exception.
 */
package com.melvinia.beacon.internal.data.realtime;

import app.chat.session.ChatSessionManager;
import com.melvinia.beacon.internal.data.remote.chat.UserApi;

/** A parsed realtime event, as RealtimeEventHandler acts on it. */
public abstract class RealtimeEventData {
    /**
     * Names the chat and the new event by id only; the event's content is not carried.
     */
    public static final class MessageAdded extends RealtimeEventData {
        public final String chatId;
        public final String eventId;

        public MessageAdded(String chatId, String eventId) {
            this.chatId = chatId;
            this.eventId = eventId;
        }
    }

    /**
     * Same fields as MessageAdded but a separate type, so the two are told apart by class.
     */
    public static final class MessageUpdated extends RealtimeEventData {
        public final String chatId;
        public final String eventId;

        public MessageUpdated(String chatId, String eventId) {
            this.chatId = chatId;
            this.eventId = eventId;
        }
    }

    /** The agent who joined. */
    public static final class AgentJoined extends RealtimeEventData {
        /**
         * Holds whatever user the payload gave; no check for null happens here.
         */
        public final UserApi user;

        public AgentJoined(UserApi user) {
            this.user = user;
        }
    }

    /** The agent left the chat with this id. */
    public static final class AgentDisconnected extends RealtimeEventData {
        /**
         * Only the chat id is kept; no agent is named.
         */
        public final String chatId;

        public AgentDisconnected(String chatId) {
            this.chatId = chatId;
        }
    }

    /** isNote tells whether the agent is typing a note, which the customer does not see. */
    public static final class UserTyping extends RealtimeEventData {
        public final boolean isNote;

        public UserTyping(boolean isNote) {
            this.isNote = isNote;
        }
    }

    /**
     * The counterpart of UserTyping for the end of typing; isNote means the same.
     */
    public static final class UserStoppedTyping extends RealtimeEventData {
        public final boolean isNote;

        public UserStoppedTyping(boolean isNote) {
            this.isNote = isNote;
        }
    }

    /** The chat with this id ended for this reason. */
    public static final class ChatEnded extends RealtimeEventData {
        public final String chatId;
        /**
         * reason is one of ChatSessionManager.EndReason.
         */
        public final ChatSessionManager.EndReason reason;

        public ChatEnded(String chatId, ChatSessionManager.EndReason reason) {
            this.chatId = chatId;
            this.reason = reason;
        }
    }

    public static final class CustomerInactive extends RealtimeEventData {
        /**
         * The event carries nothing, so the shared INSTANCE serves every occurrence.
         */
        public static final CustomerInactive INSTANCE = new CustomerInactive();
    }

    /** A payload that lacks what its type needs. */
    public static final class Empty extends RealtimeEventData {
        /**
         * Shared instance for every incomplete payload.
         */
        public static final Empty INSTANCE = new Empty();
    }

    /** A well-formed event this SDK does not act on. */
    public static final class Ignored extends RealtimeEventData {
        /**
         * Shared instance for every well-formed event that is not acted on.
         */
        public static final Ignored INSTANCE = new Ignored();
    }
}
