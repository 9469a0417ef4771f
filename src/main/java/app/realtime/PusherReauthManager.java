/*
 * Ties the periodic message count checker to the Pusher realtime connection. start installs a tick
 * callback on the checker, restarts the checker and connects Pusher. On each tick the callback
 * inspects the service's authorizer and listener state, then either re-requests auth tokens or
 * reconnects. stop halts the checker and disconnects.
 */
package app.realtime;

import com.melvinia.beacon.internal.data.realtime.pusher.PusherService;
import com.melvinia.beacon.internal.data.realtime.pusher.RequestAuthTokensAndSubscribeCoroutine;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Restarts the message count checker with a callback that re-authenticates Pusher after auth errors,
 * then connects the Pusher service.
 */

public final class PusherReauthManager {

    public final MessageCountChecker messageCountChecker;
    public final PusherService pusherService;

    public PusherReauthManager(MessageCountChecker messageCountChecker, PusherService pusherService) {
        Intrinsics.checkNotNullParameter(messageCountChecker, "messageCountChecker");
        Intrinsics.checkNotNullParameter(pusherService, "pusherService");
        this.messageCountChecker = messageCountChecker;
        this.pusherService = pusherService;
    }

    public final void start() {
        MessageCountChecker checker = this.messageCountChecker;
        PusherRefreshTask pusherRefresh = new PusherRefreshTask();
        Objects.requireNonNull(checker);
        Intrinsics.checkNotNullParameter(pusherRefresh, "pusherRefresh");
        checker.setOnTick(pusherRefresh);
        // Cancels the previous check job before launching a new one
        checker.start();
        pusherService.connect();
    }

    /**
     * Inner class, so each tick reads the enclosing manager's pusherService field.
     */
    class PusherRefreshTask extends Lambda implements kotlin.jvm.functions.Function0 {
        PusherRefreshTask() {
            super(0);
        }

        @Override
        public Object invoke() {
            PusherService service = pusherService;
            // Re-auth runs when the authorizer's channels collection is non-empty, or when the
            // private or presence listener has recorded an auth failure. With all three clear, the
            // tick does nothing.
            if (!service.pusherAuthorizer.channels.isEmpty() || service.privateListener.authFailed || service.presenceListener.authFailed) {
                timber.log.Timber.v("Re-Auth Pusher due to auth error");
                // A live connection only gets fresh tokens and resubscription, launched on the
                // service's own coroutine scope without blocking the tick. A dropped connection is
                // reconnected instead.
                if (service.isPusherConnected()) {
                    BuildersKt.launch(service.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestAuthTokensAndSubscribeCoroutine(service));
                } else {
                    service.connect();
                }
            }
            return Unit.INSTANCE;
        }
    }

    /** Ends the checks and the realtime connection of a chat that is over. */
    public final void stop() {
        messageCountChecker.stop();
        pusherService.disconnect();
    }
}
