package app.notification.push;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Only passes the throwable and its message to Timber.e. Nothing is rethrown or recovered.
 */
public final class LoggingExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler
{
    public LoggingExceptionHandler(final kotlin.coroutines.CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(final kotlin.coroutines.CoroutineContext context, final Throwable t) {
        timber.log.Timber.e(t, " ChatPushHelper CoroutineExceptionHandler Caught " + t.getMessage());
    }
}
