package com.melvinia.beacon.internal.data.realtime.pusher;

import app.realtime.RealtimeEventHandler;
import n.h.a.d.j_2;

/**
 * Forwards presence channel events to the handler. authFailed tracks whether an authentication
 * failure is the latest outcome.
 */
public final class PresenceChannelListener implements n.h.a.d.d {
    public boolean authFailed;
    public final RealtimeEventHandler eventHandler;

    public PresenceChannelListener(RealtimeEventHandler realtimeEventHandler) {
        g.z.c.i_2.e(realtimeEventHandler, "realtimeEventHandler");
        this.eventHandler = realtimeEventHandler;
    }

    // Authentication of the channel failed
    @Override
    public void a(String str, Exception exc) {
        g.z.c.i_2.e(str, "message");
        g.z.c.i_2.e(exc, "e");
        w.a.a.c(exc, "Presence onAuthenticationFailure " + str);
        // Stays true until an event is delivered. A successful subscription on its own does not
        // clear it.
        this.authFailed = true;
    }

    // An event arrived on the channel; it is forwarded to the event handler
    @Override
    public void e(n.h.a.d.g_2 event) {
        // A null event is dropped without logging and without touching authFailed.
        if (event != null) {
            StringBuilder t = new StringBuilder("Presence onEvent: ");
            t.append(event.a());
            t.append(", ");
            t.append((String) event.a.get("channel"));
            w.a.a.c.a(t.toString(), new Object[0]);
            RealtimeEventHandler realtimeEventHandler = this.eventHandler;
            String eventName = event.a();
            g.z.c.i_2.d(eventName, "it.eventName");
            // The "data" entry of the event map is passed on as the raw JSON string.
            String str = (String) event.a.get("data");
            g.z.c.i_2.d(str, "it.data");
            realtimeEventHandler.handleEvent(eventName, str);
            // Cleared only after handleEvent returns. If the handler throws, the flag keeps its
            // previous value.
            this.authFailed = false;
        }
    }

    // Subscription to the channel succeeded
    @Override
    public void b(String str) {
        g.z.c.i_2.e(str, "channelName");
        w.a.a.c.a("Presence onSubscriptionSucceeded " + str, new Object[0]);
    }

    @Override
    public void c(String channelName, j_2 member) {
    }

    @Override
    public void d(String channelName, j_2 member) {
    }
}
