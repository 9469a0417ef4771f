package com.melvinia.beacon.internal.data.realtime.pusher;

import kotlinx.coroutines.CoroutineExceptionHandler;

/*
 * Logs exceptions that coroutines of the pusher service do not handle themselves.
 */

public final class PusherExceptionHandler extends g.x.a implements CoroutineExceptionHandler {
    public PusherExceptionHandler(g.x.f.b bVar) {
        super(bVar);
    }

    @Override
    public void handleException(g.x.f fVar, Throwable th) {
        // The exception is only logged and not rethrown, so the failing coroutine's work is
        // dropped silently.
        w.a.a.c(th, "PusherService CoroutineExceptionHandler Caught " + th);
    }
}
