package com.melvinia.beacon.internal.data.realtime.pusher;

import app.realtime.RealtimeEventHandler;

/**
 * Private-channel counterpart of PresenceChannelListener, with the same authFailed rule and no
 * member callbacks.
 */
public final class PrivateChannelListener implements n.h.a.d.f {
    public boolean authFailed;
    public final RealtimeEventHandler eventHandler;

    public PrivateChannelListener(RealtimeEventHandler realtimeEventHandler) {
        g.z.c.i_2.e(realtimeEventHandler, "realtimeEventHandler");
        this.eventHandler = realtimeEventHandler;
    }

    // Authentication of the channel failed
    @Override
    public void a(String str, Exception exc) {
        g.z.c.i_2.e(str, "message");
        g.z.c.i_2.e(exc, "e");
        w.a.a.c(exc, "private onAuthenticationFailure " + str);
        // Set here and cleared only when an event is delivered, so it reflects whichever of the
        // two happened last.
        this.authFailed = true;
    }

    // An event arrived on the channel; it is forwarded to the event handler
    @Override
    public void e(n.h.a.d.g_2 event) {
        // Null events are ignored entirely, including for the authFailed flag.
        if (event != null) {
            StringBuilder t = new StringBuilder("private onEvent: ");
            t.append(event.a());
            t.append(", ");
            t.append((String) event.a.get("channel"));
            w.a.a.c.a(t.toString(), new Object[0]);
            RealtimeEventHandler realtimeEventHandler = this.eventHandler;
            String eventName = event.a();
            g.z.c.i_2.d(eventName, "it.eventName");
            String str = (String) event.a.get("data");
            g.z.c.i_2.d(str, "it.data");
            realtimeEventHandler.handleEvent(eventName, str);
            // Reset after forwarding. A handler exception leaves the earlier value in place.
            this.authFailed = false;
        }
    }

    // Subscription to the channel succeeded
    @Override
    public void b(String str) {
        g.z.c.i_2.e(str, "channelName");
        w.a.a.c.a("private onSubscriptionSucceeded " + str, new Object[0]);
    }
}
