package com.melvinia.beacon.internal.data.realtime.pusher;

import chat.realtime.usecase.RealtimeChannelResolver;
import com.pusher.client.AuthorizationFailureException;
import com.pusher.client.Authorizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Authorises the realtime client's private and presence channels through the chat API. channels
 * lists the channels whose latest authorisation failed; it starts empty.
 */
public final class PusherAuthorizer implements Authorizer {
    public final RealtimeChannelResolver realtimeAuthBlockingUseCase;
    public final List<String> channels;

    public PusherAuthorizer(RealtimeChannelResolver chatRealtimeAuthLoader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatRealtimeAuthLoader, "realtimeAuthBlockingUseCase");
        this.realtimeAuthBlockingUseCase = chatRealtimeAuthLoader;
        this.channels = new ArrayList<>();
    }

    // Called by the client on its own thread when it subscribes a channel
    @Override
    public String authorize(String channelName, String socketId) throws AuthorizationFailureException {
        try {
            String auth = realtimeAuthBlockingUseCase.parseChannelData(realtimeAuthBlockingUseCase.getChatApiClient().authenticateChannel(socketId, channelName));
            channels.remove(channelName);
            return auth;
        } catch (Throwable e) {
            if (!channels.contains(channelName)) channels.add(channelName);
            throw new AuthorizationFailureException(e.toString());
        }
    }
}
