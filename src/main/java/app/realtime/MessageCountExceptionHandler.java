package app.realtime;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Logs any uncaught failure of the message count coroutine along with its throwable, and does not
 * rethrow it.
 */
public final class MessageCountExceptionHandler extends g.x.a implements CoroutineExceptionHandler {

    public MessageCountExceptionHandler(g.x.f.b key) {
        super(key);
    }

    @Override
    public void handleException(g.x.f context, Throwable throwable) {
        w.a.a.c(throwable, "MessageCountChecker Coroutine ExceptionHandler Caught " + throwable);
    }
}
