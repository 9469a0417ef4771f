package com.melvinia.beacon.internal.data.realtime.pusher;

import app.attachment.Throttle;
import app.chat.repository.ChatRepository;
import app.json.JsonCodec;
import app.json.JsonParser;
import com.melvinia.beacon.internal.data.realtime.EventType;
import com.melvinia.beacon.internal.data.realtime.RealTimeEventWithUserApiWrapper;

import i.a.b0;
import i.a.e1;
import i.a.m0;
import i.a.r_2;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Owns the realtime connection for one chat: the channel listeners, a coroutine scope, the current
 * chat and event ids, and the event name lists.
 */
public final class PusherService {
    public final ChatRepository chatRepository;
    public String chatId;
    public final ConnectionStateListener connectionStateListener;
    public final b0 coroutineScope;
    public String eventId;
    public final String[] messageEventNames;
    public final String[] presenceEventNames;
    public final PresenceChannelListener presenceListener;
    public final PrivateChannelListener privateListener;
    public final n.h.a.b pusher;
    public final PusherAuthorizer pusherAuthorizer;
    public final Throttle triggerThrottler;
    public final JsonCodec<RealTimeEventWithUserApiWrapper> typingWrapperAdapter;

    public PusherService(ChatRepository chatRepository2, PresenceChannelListener presenceChannelListener, PrivateChannelListener privateChannelListener, PusherAuthorizer pusherAuthorizer2, n.h.a.b pusherStateResolver, JsonParser jsonParser, g.x.f coroutineContext, e1 parentJob, Throttle throttle, int defaultsMask) {
        // The context, job and throttler are only taken from their defaults, selected by the mask bits
        Throttle throttle2 = null;
        g.x.a ioContext;
        // Bit 64 picks the io context, 128 the job and 256 a Throttle of 100. A mask of 448 (64 +
        // 128 + 256) sets all three.
        if ((defaultsMask & 64) != 0) {
            ioContext = m0.b_4;
        } else {
            ioContext = null;
        }
        r_2 job;
        if ((defaultsMask & 128) != 0) {
            job = g.a.a.a.v0.m.j1.a.c(null, 1, null);
        } else {
            job = null;
        }
        if ((defaultsMask & 256) != 0) {
            throttle2 = new Throttle(100L);
        }
        g.z.c.i_2.e(chatRepository2, "chatRepository");
        g.z.c.i_2.e(presenceChannelListener, "presenceListener");
        g.z.c.i_2.e(privateChannelListener, "privateListener");
        g.z.c.i_2.e(pusherAuthorizer2, "pusherAuthorizer");
        g.z.c.i_2.e(pusherStateResolver, "pusher");
        g.z.c.i_2.e(jsonParser, "parser");
        g.z.c.i_2.e(ioContext, "ioContext");
        g.z.c.i_2.e(job, "job");
        g.z.c.i_2.e(throttle2, "triggerThrottler");
        this.chatRepository = chatRepository2;
        this.presenceListener = presenceChannelListener;
        this.privateListener = privateChannelListener;
        this.pusherAuthorizer = pusherAuthorizer2;
        this.pusher = pusherStateResolver;
        this.triggerThrottler = throttle2;
        this.typingWrapperAdapter = jsonParser.adapter(RealTimeEventWithUserApiWrapper.class);
        // The exception handler and job join the context, so every coroutine started in this scope
        // is logged on failure and shares this job.
        this.coroutineScope = g.a.a.a.v0.m.j1.a.b(ioContext.plus(new PusherExceptionHandler(CoroutineExceptionHandler.a.a)).plus(job));
        // Both start empty until a chat is set. TypingEventAction reads chatId each time it runs.
        this.chatId = "";
        this.eventId = "";
        // These names come from EventType.toString(), while sent typing events use getEventName().
        // Changing either one affects which names match.
        this.messageEventNames = new String[]{EventType.MESSAGE_ADDED.toString(), EventType.MESSAGE_UPDATED.toString(), EventType.EVENT_ADDED.toString(), EventType.CHAT_ENDED.toString(), EventType.CUSTOMER_INACTIVE.toString()};
        // Agent and typing events are listed apart from the message and chat lifecycle events
        // above.
        this.presenceEventNames = new String[]{EventType.AGENT_JOINED.toString(), EventType.USER_TYPING.toString(), EventType.USER_STOPPED_TYPING.toString()};
        // Created last, once every field is assigned, because the listener keeps a reference to
        // this service.
        this.connectionStateListener = new ConnectionStateListener(this);
    }

    // Registers the connection state listener for all states and starts connecting
    public final void connect() {
        // The listener is bound before connecting so the first state change is not missed.
        n.h.a.b pusher = this.pusher;
        ConnectionStateListener connectionStateListener = this.connectionStateListener;
        // Binding to ALL makes the listener receive every state change, not only connected or
        // disconnected.
        n.h.a.e.b[] states = new n.h.a.e.b[]{n.h.a.e.b.ALL};
        if (connectionStateListener == null) {
            throw new IllegalArgumentException("Cannot bind to connection states with a null connection event listener");
        }
        for (n.h.a.e.b state : states) {
            ((n.h.a.e.e.d) pusher.b_4).c.get(state).add(connectionStateListener);
        }
        n.h.a.e.e.d connection = (n.h.a.e.e.d) pusher.b_4;
        // Connecting starts only after registration, which keeps the required order.
        connection.a_4.c(new n.h.a.e.e.b(connection));
    }

    public final boolean isPusherConnected() {
        n.h.a.e.d.a connection = this.pusher.b_4;
        g.z.c.i_2.d(connection, "pusher.connection");
        // True only in the CONNECTED state. Connecting, disconnecting and every other state give
        // false.
        return ((n.h.a.e.e.d) connection).h == n.h.a.e.b.CONNECTED;
    }
}
