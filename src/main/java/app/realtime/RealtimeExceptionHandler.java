/*
 * Coroutine exception handler installed in RealtimeEventHandler's scope. It logs any throwable
 * that escapes a handler coroutine at error level, including only the message text, and does not
 * rethrow it.
 */
package app.realtime;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class RealtimeExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public RealtimeExceptionHandler(kotlin.coroutines.CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable throwable) {
        timber.log.Timber.e(throwable, " RealtimeEventHandler CoroutineExceptionHandler Caught " + throwable.getMessage());
    }
}
