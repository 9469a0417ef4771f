/*
 * Reducer contract: supply an initial state and reduce an action against the previous state.
 * DefaultImpls holds the default postState bodies, and both require the reducer to be an
 * MviReducer. One posts the state directly on its LiveData; the other posts through
 * PostStateCoroutine inside a given coroutine context.
 */
package app.mvi;

import com.melvinia.common.mvi.MviReducer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.Unit;

public interface ViewStateReducer<A, S, E> extends ViewEventReducer<E> {
    S getState();

    void reduce(A action, S previousState);


    final class DefaultImpls {
        // bit 2 of the mask selects the default value (true) for updateUi
        public static Object postState(ViewStateReducer viewStateReducer, Object obj, kotlin.coroutines.CoroutineContext context, boolean updateUi, kotlin.coroutines.Continuation continuation, int mask, Object obj2) {
            if ((mask & 4) != 0) {
                updateUi = true;
            }
            MviReducer mviReducer = (MviReducer) viewStateReducer;
            Objects.requireNonNull(mviReducer);
            Object result = kotlinx.coroutines.BuildersKt.withContext(context, new PostStateCoroutine(mviReducer, obj, updateUi, null), continuation);
            // COROUTINE_SUSPENDED is passed back when withContext suspends, so the caller suspends
            // too; otherwise the post has finished and Unit is returned.
            return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }

        // bit 1 of the mask selects the default value (true) for updateUi
        public static void postState(ViewStateReducer viewStateReducer, Object obj, boolean updateUi, int mask, Object obj2) {
            if ((mask & 2) != 0) {
                updateUi = true;
            }
            // The cast throws ClassCastException for any other implementation, before the null
            // check runs.
            MviReducer mviReducer = (MviReducer) viewStateReducer;
            Objects.requireNonNull(mviReducer);
            Intrinsics.checkNotNullParameter(obj, "viewState");
            MviViewState viewState = new MviViewState(obj, updateUi);
            mviReducer.viewStateLiveData.setValue(viewState);
        }
    }
}
