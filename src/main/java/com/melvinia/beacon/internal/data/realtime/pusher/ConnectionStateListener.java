/*
 * Reacts to connection state changes of the realtime client on behalf of one PusherService. Every
 * change is logged, and reaching CONNECTED launches RequestAuthTokensAndSubscribeCoroutine in the
 * service's coroutine scope. Connection errors are only logged.
 */
package com.melvinia.beacon.internal.data.realtime.pusher;

public final class ConnectionStateListener implements com.pusher.client.connection.ConnectionEventListener {
    public final PusherService pusherService;

    public ConnectionStateListener(PusherService pusherService) {
        this.pusherService = pusherService;
    }

    // Connection state changed; once connected, the channels are authenticated and subscribed
    @Override
    public void onConnectionStateChange(com.pusher.client.connection.ConnectionStateChange connectionStateChange) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionStateChange, "connectionStateChange");
        timber.log.Timber.v("State changed to " + connectionStateChange.getCurrentState() + " from " + connectionStateChange.getPreviousState());
        com.pusher.client.connection.ConnectionState state = connectionStateChange.getCurrentState();
        // A null state, or any state other than DISCONNECTED and CONNECTED, falls through to the
        // IN_FLIGHT log and starts nothing.
        if (state != null) {
            if (state == com.pusher.client.connection.ConnectionState.DISCONNECTED) {
                timber.log.Timber.v("Pusher Disconnected");
                return;
            } else if (state == com.pusher.client.connection.ConnectionState.CONNECTED) {
                PusherService pusherService = this.pusherService;
                timber.log.Timber.d("Pusher Connected. Next: authenticate and subscribe to private and presence channels");
                // The subscribe task is handed to the service's coroutine scope, so this
                // callback does not wait for authentication or subscription.
                kotlinx.coroutines.BuildersKt.launch(pusherService.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestAuthTokensAndSubscribeCoroutine(pusherService));
                return;
            }
        }
        timber.log.Timber.v("Pusher IN_FLIGHT");
    }

    // Connection error
    @Override
    public void onError(String message, String code, Exception exception) {
        // Code and message may be null, and string concatenation writes them as "null".
        timber.log.Timber.e(exception, "There was a problem connecting! " + code + " : " + message);
    }
}
