package app.mvi;

import com.melvinia.common.mvi.MviReducer;

import g.z.c.i_2;

import java.util.Objects;

import kotlin.Unit;

public interface ViewStateReducer<A, S, E> extends ViewEventReducer<E> {
    S getState();

    void reduce(A action, S previousState);


    final class DefaultImpls {
        // bit 1 of the mask selects the default value (true) for updateUi
        public static Object postState(ViewStateReducer viewStateReducer, Object obj, g.x.f context, boolean updateUi, g.x.d continuation, int mask, Object obj2) {
            if ((mask & 2) != 0) {
                updateUi = true;
            }
            MviReducer mviReducer = (MviReducer) viewStateReducer;
            // A reducer that is not an MviReducer has already failed the cast above.
            Objects.requireNonNull(mviReducer);
            Object result = g.a.a.a.v0.m.j1.a.W0(context, new PostStateCoroutine(mviReducer, obj, updateUi, null), continuation);
            // COROUTINE_SUSPENDED is passed back so the caller suspends as well. Any other result
            // becomes Unit.
            return result == g.x.i.a.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }

        // bit 0 of the mask selects the default value (true) for updateUi
        public static void postState(ViewStateReducer viewStateReducer, Object obj, boolean updateUi, int mask, Object obj2) {
            if ((mask & 1) != 0) {
                updateUi = true;
            }
            MviReducer mviReducer = (MviReducer) viewStateReducer;
            Objects.requireNonNull(mviReducer);
            i_2.e(obj, "viewState");
            MviViewState viewState = new MviViewState(obj, updateUi);
            // Unlike the suspending overload, this posts without switching to any coroutine
            // context.
            mviReducer.viewStateLiveData.k(viewState);
        }
    }
}
