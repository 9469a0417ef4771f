/*
 * Coroutine exception handler that logs any throwable reaching it at error level, with a fixed tag
 * and the throwable's string form, and does not rethrow it.
 */
package app.realtime;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class MessageCountExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public MessageCountExceptionHandler(kotlin.coroutines.CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable throwable) {
        timber.log.Timber.e(throwable, "MessageCountChecker Coroutine ExceptionHandler Caught " + throwable);
    }
}
