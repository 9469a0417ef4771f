package com.melvinia.beacon.internal.data.realtime.pusher;

import app.json.JsonCodec;
import com.melvinia.beacon.internal.data.realtime.EventType;
import com.melvinia.beacon.internal.data.realtime.RealTimeEventUserWrapper;
import com.melvinia.beacon.internal.data.realtime.RealTimeEventWithUserApiWrapper;
import com.melvinia.beacon.internal.data.remote.chat.UserApi;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Broadcasts the user's typing state when invoked. The target chat is read at invocation time, not
 * at construction.
 */
public final class TypingEventAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final PusherService service;
    public final UserApi user;
    public final boolean isTyping;

    public TypingEventAction(PusherService pusherService, UserApi userApi, boolean isTyping) {
        super(0);
        this.service = pusherService;
        this.user = userApi;
        this.isTyping = isTyping;
    }

    // Sends a typing or stopped-typing event for the user on the chat's channel
    @Override
    public Object invoke() {
        PusherService pusherService = this.service;
        // Uses the service's current privateChannelName. If the chat changes between creation and invocation,
        // the event goes to the new chat.
        com.pusher.client.channel.PrivateChannel channel = pusherService.pusher.getPrivateChannel(pusherService.privateChannelName);
        JsonCodec<RealTimeEventWithUserApiWrapper> typingWrapperAdapter = this.service.typingWrapperAdapter;
        // The user is nested in RealTimeEventUserWrapper inside RealTimeEventWithUserApiWrapper
        // before serialisation.
        RealTimeEventWithUserApiWrapper realTimeEventWithUserApiWrapper = new RealTimeEventWithUserApiWrapper(new RealTimeEventUserWrapper(this.user));
        String json = typingWrapperAdapter.toJson(realTimeEventWithUserApiWrapper);
        // Both states send the same payload, and only the event name differs.
        channel.trigger((this.isTyping ? EventType.USER_TYPING : EventType.USER_STOPPED_TYPING).getEventName(), json);
        return Unit.INSTANCE;
    }
}
