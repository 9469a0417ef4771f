/*
 * Coroutine exception handler tied to one reducer. On failure it builds a message naming the
 * reducer's runtime class and the exception, and passes both on. Unlike the compose-reply and
 * navigate handlers, it leaves the reducer's view state untouched.
 */
package app.mvi;

import app.article.state.ReducerExceptionHandler;

import com.melvinia.common.mvi.MviReducer;

import g.x.f;
import g.z.c.i_2;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class MviReducerErrorHandler extends g.x.a implements CoroutineExceptionHandler {
    public final ReducerExceptionHandler exceptionHandler;
    public final MviReducer reducer;

    public MviReducerErrorHandler(f.b key, ReducerExceptionHandler exceptionHandler, MviReducer reducer) {
        super(key);
        this.exceptionHandler = exceptionHandler;
        this.reducer = reducer;
    }

    @Override
    public void handleException(f context, Throwable exception) {
        i_2.f(context, "context");
        i_2.f(exception, "exception");
        ReducerExceptionHandler handler = this.exceptionHandler;
        // The runtime simple name is used, so a subclass reports its own name: a reducer class
        // named ListReducer gives Reducer "ListReducer" threw exception: followed by the
        // exception's text.
        String simpleName = this.reducer.getClass().getSimpleName();
        i_2.d(simpleName, "this::class.java.simpleName");
        Objects.requireNonNull(handler);
        i_2.e(simpleName, "reducer");
        i_2.e(context, "coroutineContext");
        i_2.e(exception, "exception");
        w.a.a.c(exception, "Reducer \"" + simpleName + "\" threw exception: " + exception);
    }
}
