package com.melvinia.beacon.internal.data.realtime.pusher;

public final class ConnectionStateListener implements n.h.a.e.a {
    public final PusherService pusherService;

    public ConnectionStateListener(PusherService pusherService) {
        this.pusherService = pusherService;
    }

    // Connection state changed; once connected, the channels are authenticated and subscribed
    @Override
    public void a(n.h.a.e.c connectionStateChange) {
        g.z.c.i_2.e(connectionStateChange, "connectionStateChange");
        w.a.a.c.a("State changed to " + connectionStateChange.b + " from " + connectionStateChange.a, new Object[0]);
        n.h.a.e.b state = connectionStateChange.b;
        if (state != null) {
            // This branches on enum ordinals, so reordering the state constants changes which
            // branch each state reaches.
            int ordinal = state.ordinal();
            if (ordinal == 3) {
                w.a.a.c.a("Pusher Disconnected", new Object[0]);
                return;
            } else if (ordinal == 1) {
                PusherService pusherService = this.pusherService;
                w.a.a.d("Pusher Connected. Next: authenticate and subscribe to private and presence channels");
                // SubscribeChannelsTask is handed to the service's coroutine scope, so this
                // callback does not wait for authentication or subscription.
                g.a.a.a.v0.m.j1.a.l0(pusherService.coroutineScope, null, null, new SubscribeChannelsTask(pusherService, null), 3, null);
                return;
            }
        }
        // Every other state, including a null one, is only logged.
        w.a.a.c.a("Pusher IN_FLIGHT", new Object[0]);
    }

    // Connection error
    @Override
    public void b(String str, String str2, Exception exc) {
        // Connection errors are only logged. Nothing here retries or changes state.
        w.a.a.h(exc, "There was a problem connecting! " + str2 + " : " + str);
    }
}
