package app.mvi;

import com.melvinia.common.mvi.MviReducer;

import g.z.b.p_2;

import kotlin.Unit;

/**
 * Coroutine body that wraps viewEvent in j.b.a.a.c and sets it on the reducer's event stream. A
 * reducer that is not an MviReducer fails the cast.
 */
public final class PostEventCoroutine extends g.x.j.a.i_2 implements p_2 {
    public final ViewEventReducer reducer;
    public final Object viewEvent;

    public PostEventCoroutine(ViewEventReducer viewEventReducer, Object obj, g.x.d continuation) {
        super(2, continuation);
        this.reducer = viewEventReducer;
        this.viewEvent = obj;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        g.x.d continuation = (g.x.d) completion;
        g.z.c.i_2.e(continuation, "completion");
        // Each invoke builds a fresh instance, reusing the stored reducer and event but taking the
        // new continuation.
        return new PostEventCoroutine(this.reducer, this.viewEvent, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final g.x.d<Unit> create(Object obj, g.x.d<?> completion) {
        g.z.c.i_2.e(completion, "completion");
        PostEventCoroutine postEventCoroutine = new PostEventCoroutine(this.reducer, this.viewEvent, completion);
        return (g.x.d<Unit>) (g.x.d) postEventCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        n.e.b.u.p_2.L3(obj);
        MviReducer mviReducer = (MviReducer) this.reducer;
        g.z.c.i_2.e(this.viewEvent, "viewEvent");
        mviReducer.viewEvents.liveData.k(new j.b.a.a.c<>(this.viewEvent));
        return Unit.INSTANCE;
    }
}
