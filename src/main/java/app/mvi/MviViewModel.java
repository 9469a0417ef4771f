package app.mvi;

import android.os.Bundle;
import android.os.Parcelable;

import com.melvinia.common.mvi.MviReducer;

import g.z.c.i_2;

import i.a.b0;
import i.a.m0;
import i.a.u1;
import i.a.z;

import java.io.Serializable;
import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import l.o.p_2;
import l.o.s_2;
import l.o.x;
import l.o.y;

public final class MviViewModel<A, S, E> extends y {
    public final p_2 events;
    public final MviReducer<A, S, E> reducer;
    public final p_2<MviViewState<S>> state;

    public MviViewModel(MviReducer<A, S, E> reducer) {
        i_2.e(reducer, "reducer");
        this.reducer = reducer;
        this.state = new p_2<>();
        this.events = new p_2<>();
        i_2.f(this, "$this$viewModelScope");
        // An existing scope under the JOB_KEY tag is reused. One is created and stored only when
        // absent, so all lookups share one scope.
        b0 scope = (b0) a("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (scope == null) {
            u1 job = new u1(null);
            z dispatcher = m0.a;
            g.x.f context = g.x.f.a.a_2.d(job, i.a.a.l_2.b.j0());
            scope = (b0) c("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new l.o.c(context));
            i_2.b(scope, "setTagIfAbsent(JOB_KEY,\n…patchers.Main.immediate))");
        }
        i_2.e(scope, "scope");
        // A reducer with an exception handler gets a scope whose context also includes that
        // handler, so uncaught failures in that scope reach it.
        CoroutineExceptionHandler coroutineExceptionHandler = reducer.exceptionHandler;
        if (coroutineExceptionHandler != null) {
            g.x.f context = scope.i().plus(coroutineExceptionHandler);
            scope = new i.a.a.f(context);
        }
        // The scope is assigned before anything else on the reducer is used in this constructor.
        reducer.scope = scope;
        Object state2 = reducer.getState();
        // Mask 2 sets updateUi true, so the initial state renders without waiting for a change.
        this.state.k(new MviViewState(state2, false, 2));
        p_2 viewStateLiveData = reducer.viewStateLiveData;
        // distinct is fed from the reducer's viewStateLiveData, and state copies each value
        // distinct emits through setValue.
        p_2 distinct = new p_2<>();
        distinct.l(viewStateLiveData, new x(distinct));
        i_2.b(distinct, "Transformations.distinctUntilChanged(this)");
        CallbackObserver callbackObserver = new CallbackObserver(new StateSetterReference(this.state));
        this.state.l(distinct, callbackObserver);
        // Reducer events are forwarded one by one, except fatal error events, which are thrown
        // from the observer.
        this.events.l(this.reducer.viewEvents.liveData, new s_2() {
            @Override
            public void onChanged(Object obj) {
                j.b.a.a.c event = (j.b.a.a.c) obj;
                // a fatal error event is rethrown instead of being delivered to the view
                if (event instanceof MviErrorEvent) {
                    MviErrorEvent err = (MviErrorEvent) event;
                    if (err.isFatal()) {
                        throw rethrow(err.getException());
                    }
                }
                MviViewModel.this.events.k(event);
            }

            // throws a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    public void dispatch(A action) {
        i_2.e(action, "action");
        ViewStateReducer<A, S, E> viewStateReducer = this.reducer;
        // state holds a value from construction on, so dispatch always reduces from the last
        // published state.
        MviViewState<S> current = this.state.d();
        S state2 = null;
        if (current != null) {
            state2 = (S) current.viewState;
        }
        i_2.c(state2);
        viewStateReducer.reduce(action, state2);
    }

    /**
     * Nothing changes when the key is absent or stores null. Parcelable is tried before
     * Serializable under the same key.
     */
    public void restoreState(Bundle bundle) {
        i_2.e(bundle, "bundle");
        MviReducer mviReducer = this.reducer;
        SavedStateKey savedStateKey = mviReducer.savedStateKey;
        // A reducer without a savedStateKey throws NullPointerException here.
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
        if (restored != null) {
            mviReducer.setViewState(restored);
        }
    }

    /**
     * A state that is both Parcelable and Serializable is stored as Parcelable. A state that is
     * neither throws IllegalStateException and leaves the bundle untouched.
     */
    public void saveState(Bundle bundle) {
        i_2.e(bundle, "bundle");
        MviReducer mviReducer = this.reducer;
        SavedStateKey savedStateKey = mviReducer.savedStateKey;
        Object viewState = mviReducer.currentViewState();
        Objects.requireNonNull(savedStateKey);
        i_2.e(viewState, "viewState");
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
