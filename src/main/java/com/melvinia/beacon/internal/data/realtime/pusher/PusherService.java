/*
 * The constructor wires the listeners, codecs and a scope whose context carries
 * PusherExceptionHandler. connect starts the client with ConnectionStateListener, whose CONNECTED
 * branch launches work in that scope, and disconnect unsubscribes and closes. privateChannelName
 * and presenceChannelName are mutable state shared with isActive, disconnect and
 * TypingEventAction, and disconnect resets both to empty. Typing goes out through the throttle as
 * a TypingEventAction rather than being sent directly.
 */
package com.melvinia.beacon.internal.data.realtime.pusher;

import app.attachment.Throttle;
import app.chat.repository.ChatRepository;
import app.json.JsonCodec;
import app.json.JsonParser;
import com.melvinia.beacon.internal.data.realtime.EventType;
import com.melvinia.beacon.internal.data.realtime.RealTimeEventWithUserApiWrapper;

import com.melvinia.beacon.internal.data.remote.chat.UserApi;
import com.pusher.client.Pusher;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.connection.ConnectionState;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Owns the realtime connection for one chat: the channel listeners, a coroutine scope, the current
 * channel names, and the event name lists.
 */
public final class PusherService {
    public final ChatRepository chatRepository;
    public String privateChannelName;
    public final ConnectionStateListener connectionStateListener;
    public final CoroutineScope coroutineScope;
    public String presenceChannelName;
    public final String[] messageEventNames;
    public final String[] presenceEventNames;
    public final PresenceChannelListener presenceListener;
    public final PrivateChannelListener privateListener;
    public final Pusher pusher;
    public final PusherAuthorizer pusherAuthorizer;
    public final Throttle triggerThrottler;
    public final JsonCodec<RealTimeEventWithUserApiWrapper> typingWrapperAdapter;

    public PusherService(ChatRepository chatRepository, PresenceChannelListener presenceChannelListener, PrivateChannelListener privateChannelListener, PusherAuthorizer pusherAuthorizer, Pusher pusherClient, JsonParser jsonParser, CoroutineContext coroutineContext, Job parentJob, Throttle throttle, int defaultsMask) {
        // The mask bits replace the passed context, job and throttler with their defaults
        Throttle triggerThrottler = throttle;
        CoroutineContext ioContext;
        // For example, a mask of 320 (64 + 256) uses Dispatchers.IO and a new Throttle(100L) but
        // keeps the given parentJob, while a mask of 0 keeps all three arguments.
        if ((defaultsMask & 64) != 0) {
            ioContext = Dispatchers.getIO();
        } else {
            ioContext = coroutineContext;
        }
        Job job;
        if ((defaultsMask & 128) != 0) {
            // Job(null) creates a root job with no parent, so no outside job cancels this scope.
            job = JobKt.Job(null);
        } else {
            job = parentJob;
        }
        if ((defaultsMask & 256) != 0) {
            triggerThrottler = new Throttle(100L);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatRepository, "chatRepository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenceChannelListener, "presenceListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(privateChannelListener, "privateListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pusherAuthorizer, "pusherAuthorizer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pusherClient, "pusher");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonParser, "parser");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ioContext, "ioContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(job, "job");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(triggerThrottler, "triggerThrottler");
        this.chatRepository = chatRepository;
        this.presenceListener = presenceChannelListener;
        this.privateListener = privateChannelListener;
        this.pusherAuthorizer = pusherAuthorizer;
        this.pusher = pusherClient;
        this.triggerThrottler = triggerThrottler;
        this.typingWrapperAdapter = jsonParser.adapter(RealTimeEventWithUserApiWrapper.class);
        // In CoroutineContext.plus, the right-hand element replaces any element with the same key,
        // so the job given here wins over any Job in ioContext, and this handler wins over any
        // handler there.
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(ioContext.plus(new PusherExceptionHandler(CoroutineExceptionHandler.Key)).plus(job));
        // Both start empty until a chat is set. TypingEventAction reads privateChannelName each time it runs.
        this.privateChannelName = "";
        this.presenceChannelName = "";
        // Both name lists come from each EventType's toString and are fixed at construction: five
        // message names and three presence names.
        this.messageEventNames = new String[]{EventType.MESSAGE_ADDED.toString(), EventType.MESSAGE_UPDATED.toString(), EventType.EVENT_ADDED.toString(), EventType.CHAT_ENDED.toString(), EventType.CUSTOMER_INACTIVE.toString()};
        this.presenceEventNames = new String[]{EventType.AGENT_JOINED.toString(), EventType.USER_TYPING.toString(), EventType.USER_STOPPED_TYPING.toString()};
        // The listener is created last, after coroutineScope is assigned, because its CONNECTED
        // branch launches into that scope.
        this.connectionStateListener = new ConnectionStateListener(this);
    }

    // Registers the connection state listener for all states and starts connecting
    public final void connect() {
        ConnectionStateListener connectionStateListener = this.connectionStateListener;
        if (connectionStateListener == null) {
            throw new IllegalArgumentException("Cannot bind to connection states with a null connection event listener");
        }
        // ConnectionState.ALL subscribes the listener to every state change, and the listener
        // itself picks out CONNECTED and DISCONNECTED.
        this.pusher.connect(connectionStateListener, ConnectionState.ALL);
    }

    public final boolean isPusherConnected() {
        // Only CONNECTED counts, and any other state returns false.
        return this.pusher.getConnection().getState() == ConnectionState.CONNECTED;
    }

    /** Connected, with the chat's private channel subscribed, so typing can be sent on it. */
    public final boolean isActive() {
        // An empty name means no chat is set, so the lookup is skipped and isActive returns false.
        PrivateChannel channel = privateChannelName.isEmpty() ? null : pusher.getPrivateChannel(privateChannelName);
        return isPusherConnected() && channel != null && channel.isSubscribed();
    }

    /** Sends the customer's typing state, at most once every throttle interval. */
    public final void triggerCustomerTyping(UserApi user, boolean isTyping) {
        // A TypingEventAction is created on every call, but it reads privateChannelName only when
        // the throttle runs it, not at this call.
        triggerThrottler.runIfElapsed(new TypingEventAction(this, user, isTyping));
    }

    /** Leaves the chat's channels and closes the connection. */
    public final void disconnect() {
        // Empty names are skipped, so a second disconnect, or one made before any chat was set,
        // unsubscribes nothing.
        if (!presenceChannelName.isEmpty()) pusher.unsubscribe(presenceChannelName);
        if (!privateChannelName.isEmpty()) pusher.unsubscribe(privateChannelName);
        // Clearing both names makes isActive return false until names are assigned again.
        presenceChannelName = privateChannelName = "";
        // Unsubscribing happens before the connection is closed.
        pusher.disconnect();
    }
}
