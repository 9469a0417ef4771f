/*
 * Suspendable step that publishes one view state on the reducer's state LiveData, wrapped with its
 * updateUi flag; ViewStateReducer.DefaultImpls runs it through withContext. invoke and create each
 * copy the reducer, state and flag into a fresh instance bound to the completion.
 */
package app.mvi;

import com.melvinia.common.mvi.MviReducer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class PostStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ViewStateReducer reducer;
    public final Object viewState;
    public final boolean updateUi;

    public PostStateCoroutine(ViewStateReducer viewStateReducer, Object obj, boolean updateUi, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.reducer = viewStateReducer;
        this.viewState = obj;
        this.updateUi = updateUi;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation, "completion");
        return new PostStateCoroutine(this.reducer, this.viewState, this.updateUi, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        PostStateCoroutine postStateCoroutine = new PostStateCoroutine(this.reducer, this.viewState, this.updateUi, completion);
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) postStateCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resume result is rethrown here, so no state is posted.
        kotlin.ResultKt.throwOnFailure(obj);
        MviReducer mviReducer = (MviReducer) this.reducer;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.viewState, "viewState");
        // The posted value then passes MviViewModel's distinct filter, where a state and flag
        // equal to the last ones are dropped. A state with updateUi false still updates the stored
        // state, but ViewStateObserver does not render it.
        mviReducer.viewStateLiveData.setValue(new MviViewState<>(this.viewState, this.updateUi));
        return Unit.INSTANCE;
    }
}
