/*
 * Receives callbacks for the chat's presence channel and passes each non-null event's name and
 * data to the RealtimeEventHandler. authFailed becomes true on an authentication failure and
 * returns to false once an event has been handled, so it shows whether an event has been delivered
 * since the last failure. The member join, leave and list callbacks do nothing.
 */
package com.melvinia.beacon.internal.data.realtime.pusher;

import app.realtime.RealtimeEventHandler;
import com.pusher.client.channel.User;

import java.util.Set;

public final class PresenceChannelListener implements com.pusher.client.channel.PresenceChannelEventListener {
    public boolean authFailed;
    public final RealtimeEventHandler eventHandler;

    public PresenceChannelListener(RealtimeEventHandler realtimeEventHandler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(realtimeEventHandler, "realtimeEventHandler");
        this.eventHandler = realtimeEventHandler;
    }

    // Authentication of the channel failed
    @Override
    public void onAuthenticationFailure(String message, Exception exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        // The exception is checked as non-null, so a failure reported without one throws here
        // before authFailed is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "e");
        timber.log.Timber.e(exception, "Presence onAuthenticationFailure " + message);
        this.authFailed = true;
    }

    // An event arrived on the channel; it is forwarded to the event handler
    @Override
    public void onEvent(com.pusher.client.channel.PusherEvent event) {
        if (event != null) {
            StringBuilder logMessage = new StringBuilder("Presence onEvent: ");
            logMessage.append(event.getEventName());
            logMessage.append(", ");
            logMessage.append(event.getChannelName());
            timber.log.Timber.v(logMessage.toString());
            RealtimeEventHandler realtimeEventHandler = this.eventHandler;
            String eventName = event.getEventName();
            // A null event name or null data throws here, so handleEvent is skipped and authFailed
            // keeps its previous value.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eventName, "it.eventName");
            String data = event.getData();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data, "it.data");
            realtimeEventHandler.handleEvent(eventName, data);
            // The flag is reset only after handleEvent returns, so if the handler throws, a true
            // flag stays true.
            this.authFailed = false;
        }
    }

    // Subscription to the channel succeeded
    @Override
    public void onSubscriptionSucceeded(String channelName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelName, "channelName");
        timber.log.Timber.v("Presence onSubscriptionSucceeded " + channelName);
    }

    @Override
    public void userSubscribed(String channelName, User member) {
    }

    @Override
    public void userUnsubscribed(String channelName, User member) {
    }

    @Override
    public void onUsersInformationReceived(String channelName, Set<User> members) {
    }
}
