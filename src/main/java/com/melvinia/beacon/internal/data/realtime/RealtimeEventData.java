package com.melvinia.beacon.internal.data.realtime;

import app.chat.session.ChatSessionManager;
import com.melvinia.beacon.internal.data.remote.chat.UserApi;

/** A parsed realtime event, as RealtimeEventHandler acts on it (names as the handler calls them). */
public abstract class RealtimeEventData {
    /** MessageAdded: chat id, event id. */
    public static final class a extends RealtimeEventData {
        public final String a_4;
        public final String b;

        public a(String chatId, String eventId) {
            this.a_4 = chatId;
            this.b = eventId;
        }
    }

    /** MessageUpdated: chat id, event id. */
    public static final class j_2 extends RealtimeEventData {
        public final String a_4;
        public final String b;

        public j_2(String chatId, String eventId) {
            this.a_4 = chatId;
            this.b = eventId;
        }
    }

    /** AgentJoined: the agent. */
    public static final class b extends RealtimeEventData {
        public final UserApi a_4;

        public b(UserApi user) {
            this.a_4 = user;
        }
    }

    /** AgentDisconnected from the chat with this id. */
    public static final class c extends RealtimeEventData {
        public final String a_4;

        public c(String chatId) {
            this.a_4 = chatId;
        }
    }

    /** UserTyping (d) and UserStoppedTyping (e); a_4 tells whether it is a note. */
    public static final class d extends RealtimeEventData {
        public final boolean a_4;

        public d(boolean isNote) {
            this.a_4 = isNote;
        }
    }

    public static final class e extends RealtimeEventData {
        public final boolean a_4;

        public e(boolean isNote) {
            this.a_4 = isNote;
        }
    }

    /** ChatEnded: the chat with this id ended for this reason. */
    public static final class f extends RealtimeEventData {
        public final String a_4;
        public final ChatSessionManager.EndReason b;

        public f(String chatId, ChatSessionManager.EndReason reason) {
            this.a_4 = chatId;
            this.b = reason;
        }
    }

    /** CustomerInactive. */
    public static final class g_2 extends RealtimeEventData {
        public static final g_2 a = new g_2();
    }

    /** Empty: a payload that lacks what its type needs. */
    public static final class h extends RealtimeEventData {
        public static final h a = new h();
    }

    /** Ignored: a well-formed event this SDK does not act on. */
    public static final class i_2 extends RealtimeEventData {
        public static final i_2 a = new i_2();
    }
}
