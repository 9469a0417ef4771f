/*
 * Suspendable step that publishes one view event. invoke and create each build a fresh instance
 * bound to the given completion. invokeSuspend does the work in one pass with no suspension point
 * and returns Unit.
 */
package app.mvi;

import com.melvinia.common.mvi.MviReducer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Coroutine body that wraps viewEvent in an Event and sets it on the reducer's event stream. A
 * reducer that is not an MviReducer fails the cast.
 */
public final class PostEventCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ViewEventReducer reducer;
    public final Object viewEvent;

    public PostEventCoroutine(ViewEventReducer viewEventReducer, Object obj, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.reducer = viewEventReducer;
        this.viewEvent = obj;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation, "completion");
        // invoke runs the body at once on the caller's thread rather than starting a new
        // coroutine, so the caller's thread is where the event gets posted.
        return new PostEventCoroutine(this.reducer, this.viewEvent, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        PostEventCoroutine postEventCoroutine = new PostEventCoroutine(this.reducer, this.viewEvent, completion);
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) postEventCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If resumed with a failure result, this rethrows it before any event is posted.
        kotlin.ResultKt.throwOnFailure(obj);
        MviReducer mviReducer = (MviReducer) this.reducer;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.viewEvent, "viewEvent");
        // LiveData.setValue must run on the main thread, so this body has to be executed there.
        mviReducer.viewEvents.liveData.setValue(new com.melvinia.common.Event<>(this.viewEvent));
        return Unit.INSTANCE;
    }
}
