package com.melvinia.beacon.internal.data.realtime.pusher;

import chat.realtime.usecase.RealtimeChannelResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the resolver used for channel authorisation and a mutable list of channel names, which
 * starts empty.
 */
public final class PusherAuthorizer {
    public final RealtimeChannelResolver realtimeAuthBlockingUseCase;
    public final List<String> channels;

    public PusherAuthorizer(RealtimeChannelResolver chatRealtimeAuthLoader) {
        g.z.c.i_2.e(chatRealtimeAuthLoader, "realtimeAuthBlockingUseCase");
        this.realtimeAuthBlockingUseCase = chatRealtimeAuthLoader;
        this.channels = new ArrayList<>();
    }
}
