package app.realtime;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Logs uncaught failures from realtime event coroutines, appending only the throwable's message to
 * the text. Nothing is rethrown.
 */
public final class RealtimeExceptionHandler extends g.x.a implements CoroutineExceptionHandler {

    public RealtimeExceptionHandler(g.x.f.b key) {
        super(key);
    }

    @Override
    public void handleException(g.x.f context, Throwable throwable) {
        w.a.a.c(throwable, " RealtimeEventHandler CoroutineExceptionHandler Caught " + throwable.getMessage());
    }
}
