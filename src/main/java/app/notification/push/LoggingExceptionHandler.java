package app.notification.push;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Only passes the throwable and its message to w.a.a.c. Nothing is rethrown or recovered.
 */
public final class LoggingExceptionHandler extends g.x.a implements CoroutineExceptionHandler
{
    public LoggingExceptionHandler(final g.x.f.b key) {
        super(key);
    }

    @Override
    public void handleException(final g.x.f context, final Throwable t) {
        w.a.a.c(t, " ChatPushHelper CoroutineExceptionHandler Caught " + t.getMessage());
    }
}
