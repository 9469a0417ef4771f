package app.mvi;

import app.article.state.ReducerExceptionHandler;

import com.melvinia.common.mvi.MviReducer;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * This handler only logs. The reducer's state stays unchanged and the exception is not rethrown.
 */
public final class MviReducerErrorHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ReducerExceptionHandler exceptionHandler;
    public final MviReducer reducer;

    public MviReducerErrorHandler(CoroutineContext.Key key, ReducerExceptionHandler exceptionHandler, MviReducer reducer) {
        super(key);
        this.exceptionHandler = exceptionHandler;
        this.reducer = reducer;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        ReducerExceptionHandler handler = this.exceptionHandler;
        // The log carries the runtime class's simple name. For a reducer class named FooReducer,
        // the line begins: Reducer "FooReducer" threw exception:
        String simpleName = this.reducer.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this::class.java.simpleName");
        // A null exceptionHandler throws NullPointerException here, before anything is logged.
        Objects.requireNonNull(handler);
        Intrinsics.checkNotNullParameter(simpleName, "reducer");
        Intrinsics.checkNotNullParameter(context, "coroutineContext");
        Intrinsics.checkNotNullParameter(exception, "exception");
        timber.log.Timber.e(exception, "Reducer \"" + simpleName + "\" threw exception: " + exception);
    }
}
