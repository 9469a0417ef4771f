/*
 * Serves as the CoroutineExceptionHandler element of PusherService's scope and turns each uncaught
 * coroutine failure into a Timber error log that carries the throwable.
 */
package com.melvinia.beacon.internal.data.realtime.pusher;

import kotlinx.coroutines.CoroutineExceptionHandler;

/*
 * Logs exceptions that coroutines of the pusher service do not handle themselves.
 */

public final class PusherExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * PusherService passes CoroutineExceptionHandler.Key, the key under which coroutines look up
     * this handler.
     */
    public PusherExceptionHandler(kotlin.coroutines.CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable throwable) {
        timber.log.Timber.e(throwable, "PusherService CoroutineExceptionHandler Caught " + throwable);
    }
}
