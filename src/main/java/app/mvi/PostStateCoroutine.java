package app.mvi;

import com.melvinia.common.mvi.MviReducer;

import g.z.b.p_2;

import kotlin.Unit;

/**
 * Coroutine body that posts viewState with its updateUi flag to the reducer's viewStateLiveData.
 * The reducer must be an MviReducer.
 */
public final class PostStateCoroutine extends g.x.j.a.i_2 implements p_2 {
    public final ViewStateReducer reducer;
    public final Object viewState;
    public final boolean updateUi;

    public PostStateCoroutine(ViewStateReducer viewStateReducer, Object obj, boolean updateUi, g.x.d continuation) {
        super(2, continuation);
        this.reducer = viewStateReducer;
        this.viewState = obj;
        this.updateUi = updateUi;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        g.x.d continuation = (g.x.d) completion;
        g.z.c.i_2.e(continuation, "completion");
        // Each invoke builds a fresh instance, reusing reducer, viewState and updateUi but taking
        // the new continuation.
        return new PostStateCoroutine(this.reducer, this.viewState, this.updateUi, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final g.x.d<Unit> create(Object obj, g.x.d<?> completion) {
        g.z.c.i_2.e(completion, "completion");
        PostStateCoroutine postStateCoroutine = new PostStateCoroutine(this.reducer, this.viewState, this.updateUi, completion);
        return (g.x.d<Unit>) (g.x.d) postStateCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        n.e.b.u.p_2.L3(obj);
        MviReducer mviReducer = (MviReducer) this.reducer;
        g.z.c.i_2.e(this.viewState, "viewState");
        mviReducer.viewStateLiveData.k(new MviViewState<>(this.viewState, this.updateUi));
        return Unit.INSTANCE;
    }
}
