/*
 * Connects one MviReducer to a screen. The constructor gives the reducer its coroutine scope and
 * seeds state with the reducer's initial state. It then wires two paths: distinct MviViewState
 * values from the reducer flow into state, and the reducer's events flow into events, except fatal
 * error events, which are rethrown. Actions travel the other way through dispatch, which passes
 * each action and the current state to reduce. saveState and restoreState carry the reducer's view
 * state through a Bundle under its saved-state key.
 */
package app.mvi;

import android.os.Bundle;
import android.os.Parcelable;

import com.melvinia.common.mvi.MviReducer;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.io.Serializable;
import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class MviViewModel<A, S, E> extends ViewModel {
    public final MediatorLiveData events;
    public final MviReducer<S, A, E> reducer;
    /**
     * This LiveData is seeded in the constructor, so dispatch can read a previous state from the
     * first action on.
     */
    public final MediatorLiveData<MviViewState<S>> state;

    public MviViewModel(MviReducer<S, A, E> reducer) {
        Intrinsics.checkNotNullParameter(reducer, "reducer");
        this.reducer = reducer;
        this.state = new MediatorLiveData<>();
        this.events = new MediatorLiveData<>();
        // Each view model gets its own scope: a supervisor job on the main thread's immediate
        // dispatcher.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        Intrinsics.checkNotNullParameter(scope, "scope");
        CoroutineExceptionHandler coroutineExceptionHandler = reducer.errorHandler;
        // With no error handler on the reducer, the scope is used as built. Otherwise the handler
        // is added to the scope's context, so failures in the reducer's coroutines reach it.
        if (coroutineExceptionHandler != null) {
            scope = CoroutineScopeKt.CoroutineScope(scope.getCoroutineContext().plus(coroutineExceptionHandler));
        }
        reducer.reducerScope = scope;
        Object initialState = reducer.getState();
        // Mask 2 turns on the default, so the seed is the initial state with updateUi true, and an
        // observer that checks updateUi renders it.
        this.state.setValue(new MviViewState(initialState, false, 2));
        // distinctUntilChanged compares values with MviViewState.equals, so posting the same view
        // state with the same updateUi flag twice in a row reaches state only once.
        androidx.lifecycle.LiveData distinct = Transformations.distinctUntilChanged(reducer.viewStateLiveData);
        CallbackObserver callbackObserver = new CallbackObserver(new StateSetterReference(this.state));
        this.state.addSource(distinct, callbackObserver);
        this.events.addSource(this.reducer.viewEvents.liveData, new Observer() {
            @Override
            public void onChanged(Object obj) {
                com.melvinia.common.Event event = (com.melvinia.common.Event) obj;
                // a fatal error event is rethrown instead of being delivered to the view
                if (event instanceof MviErrorEvent) {
                    MviErrorEvent err = (MviErrorEvent) event;
                    if (err.isFatal()) {
                        // rethrow always throws itself; the throw keyword only lets the compiler
                        // see that this branch ends. The exception leaves onChanged with its
                        // original type, even when it is checked.
                        throw rethrow(err.getException());
                    }
                }
                MviViewModel.this.events.setValue(event);
            }

            // throws a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at the call, and the generic cast is not
                // checked at runtime, so the original throwable propagates unchanged.
                throw (T) thrown;
            }
        });
    }

    /** The chat screen's name for dispatch. */
    public void process(A action) {
        dispatch(action);
    }

    public void dispatch(A action) {
        Intrinsics.checkNotNullParameter(action, "action");
        ViewStateReducer<A, S, E> viewStateReducer = this.reducer;
        MviViewState<S> current = this.state.getValue();
        S previousState = null;
        if (current != null) {
            previousState = (S) current.viewState;
        }
        // This fails if state holds no value. Otherwise the reducer sees the state from before
        // this action, for example the seeded initial state on the first dispatch.
        Intrinsics.checkNotNull(previousState);
        viewStateReducer.reduce(action, previousState);
    }

    public void restoreState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        MviReducer mviReducer = this.reducer;
        SavedStateKey savedStateKey = mviReducer.savedStateKey;
        // A reducer without a saved-state key makes restore throw here.
        Objects.requireNonNull(savedStateKey);
        Object restored = null;
        if (bundle.containsKey(savedStateKey.stateKey)) {
            Parcelable parcelable = bundle.getParcelable(savedStateKey.stateKey);
            if (parcelable != null) {
                restored = parcelable;
            } else {
                restored = bundle.getSerializable(savedStateKey.stateKey);
            }
        }
        // A missing key, or a stored null, leaves the reducer's state as it was, so restoring from
        // an empty Bundle changes nothing.
        if (restored != null) {
            mviReducer.setViewState(restored);
        }
    }

    public void saveState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        MviReducer mviReducer = this.reducer;
        SavedStateKey savedStateKey = mviReducer.savedStateKey;
        Object viewState = mviReducer.currentViewState();
        Objects.requireNonNull(savedStateKey);
        Intrinsics.checkNotNullParameter(viewState, "viewState");
        // Parcelable is tried first, so a state that is both Parcelable and Serializable is stored
        // as a Parcelable; restoreState reads in the same order.
        if (viewState instanceof Parcelable) {
            bundle.putParcelable(savedStateKey.stateKey, (Parcelable) viewState);
        } else {
            if (!(viewState instanceof Serializable)) {
                throw new IllegalStateException("put() called with a non Serializable ViewState");
            }
            bundle.putSerializable(savedStateKey.stateKey, (Serializable) viewState);
        }
    }
}
