package app.realtime;

import app.realtime.pusher.PusherService;
import com.melvinia.beacon.internal.data.realtime.pusher.RequestAuthTokensAndSubscribeCoroutine;

import g.z.c.i_2;
import g.z.c.j_2;

import java.util.Objects;

import kotlin.Unit;

/**
 * Restarts the message count checker with a callback that re-authenticates Pusher after auth errors,
 * then connects the Pusher service.
 */

public final class PusherReauthManager {

    public final MessageCountChecker messageCountChecker;
    public final PusherService pusherService;

    public PusherReauthManager(MessageCountChecker messageCountChecker, PusherService pusherService) {
        i_2.e(messageCountChecker, "messageCountChecker");
        i_2.e(pusherService, "pusherService");
        this.messageCountChecker = messageCountChecker;
        this.pusherService = pusherService;
    }

    /**
     * Order matters here. The refresh callback is installed before the new check job starts, so
     * the job always sees it. The Pusher connection is opened last.
     */
    public final void start() {
        MessageCountChecker checker = this.messageCountChecker;
        PusherRefreshTask pusherRefresh = new PusherRefreshTask();
        // Fails fast with NullPointerException if no checker was given.
        Objects.requireNonNull(checker);
        i_2.e(pusherRefresh, "pusherRefresh");
        checker.pusherRefresh = pusherRefresh;
        // Cancels the previous check job before launching a new one
        g.a.a.a.v0.m.j1.a.n(checker.job, null, 1, null);
        checker.job = g.a.a.a.v0.m.j1.a.l0(checker.scope, null, null, new CheckMessageCountCoroutine(checker, null), 3, null);
        pusherService.connect();
    }

    /**
     * Installed as the checker's pusherRefresh callback. It reads pusherService each time it runs.
     */
    class PusherRefreshTask extends j_2 implements g.z.b.a {
        PusherRefreshTask() {
            super(0);
        }

        @Override
        public Object invoke() {
            PusherService service = pusherService;
            // Re-auth runs only when some channel authorization failed. If everything is
            // authorized, the call does nothing.
            if (!service.channelAuthorizer.failedChannels.isEmpty() || service.chatChannel.authFailed || service.userChannel.authFailed) {
                Object[] args = new Object[0];
                w.a.a.c.a("Re-Auth Pusher due to auth error", args);
                // A live connection only needs fresh auth tokens and resubscription, run on the
                // service's scope. A dropped one is reconnected instead.
                if (service.isConnected()) {
                    g.a.a.a.v0.m.j1.a.l0(service.scope, null, null, new RequestAuthTokensAndSubscribeCoroutine(service, null), 3, null);
                } else {
                    service.connect();
                }
            }
            return Unit.INSTANCE;
        }
    }
}
