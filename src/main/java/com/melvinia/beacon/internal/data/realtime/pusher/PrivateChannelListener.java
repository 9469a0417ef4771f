/*
 * Receives callbacks for the chat's private channel and passes each non-null event's name and data
 * to the RealtimeEventHandler. authFailed turns true on an authentication failure and back to
 * false after an event is handled.
 */
package com.melvinia.beacon.internal.data.realtime.pusher;

import app.realtime.RealtimeEventHandler;

public final class PrivateChannelListener implements com.pusher.client.channel.PrivateChannelEventListener {
    public boolean authFailed;
    public final RealtimeEventHandler eventHandler;

    public PrivateChannelListener(RealtimeEventHandler realtimeEventHandler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(realtimeEventHandler, "realtimeEventHandler");
        this.eventHandler = realtimeEventHandler;
    }

    // Authentication of the channel failed
    @Override
    public void onAuthenticationFailure(String message, Exception exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        // The exception is checked first, so a failure without one throws before authFailed is
        // set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "e");
        timber.log.Timber.e(exception, "private onAuthenticationFailure " + message);
        this.authFailed = true;
    }

    // An event arrived on the channel; it is forwarded to the event handler
    @Override
    public void onEvent(com.pusher.client.channel.PusherEvent event) {
        if (event != null) {
            StringBuilder logMessage = new StringBuilder("private onEvent: ");
            logMessage.append(event.getEventName());
            logMessage.append(", ");
            logMessage.append(event.getChannelName());
            timber.log.Timber.v(logMessage.toString());
            RealtimeEventHandler realtimeEventHandler = this.eventHandler;
            String eventName = event.getEventName();
            // A null name or null data throws before handleEvent runs, leaving authFailed
            // unchanged.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eventName, "it.eventName");
            String data = event.getData();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data, "it.data");
            realtimeEventHandler.handleEvent(eventName, data);
            // The flag is cleared only after handleEvent returns normally, so a handler exception
            // keeps a failure flag set.
            this.authFailed = false;
        }
    }

    // Subscription to the channel succeeded
    @Override
    public void onSubscriptionSucceeded(String channelName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelName, "channelName");
        // Subscription success only logs and leaves authFailed alone; only a delivered event
        // clears the flag.
        timber.log.Timber.v("private onSubscriptionSucceeded " + channelName);
    }
}
