/*
 * Connects a Reducer to the UI. dispatch gives each action and the current state to the reducer,
 * and the reducer's own viewStates and messages are relayed into this model's MediatorLiveData.
 * The constructor seeds IdleState so that the first dispatch finds a state. The reducer must
 * really be a BaseBeaconViewStateReducer, and attach requires a ComponentActivity. Failure states
 * that carry a FatalException are rethrown from the relay instead of being published.
 */
package app.viewmodel.state;

import androidx.activity.ComponentActivity;

import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer;

import com.melvinia.common.Event;

import core.FatalException;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;

public final class StateViewModel extends BaseViewModel {
    public final MediatorLiveData<ViewState> viewStates;
    public final MediatorLiveData<Event<Message>> messages;

    @Override
    public MediatorLiveData<ViewState> getViewStates() {
        return this.viewStates;
    }

    @Override
    public MediatorLiveData<Event<Message>> getMessages() {
        return this.messages;
    }

    @Override
    public void dispatch(Action action) {
        Intrinsics.checkNotNullParameter(action, "action");
        Reducer currentReducer = this.reducer;
        Object currentState = this.viewStates.getValue();
        // Throws if viewStates holds null, for example if the reducer emitted a null state.
        Intrinsics.checkNotNull(currentState);
        Intrinsics.checkNotNullExpressionValue(currentState, "viewStates.value!!");
        currentReducer.reduce(action, (ViewState) currentState);
    }

    @Override
    public void attach(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        ((ComponentActivity) lifecycleOwner).getLifecycle().addObserver(this.reducer);
    }

    public final Reducer reducer;

    public StateViewModel(Reducer reducer) {
        super();
        Intrinsics.checkNotNullParameter(reducer, "reducer");
        this.reducer = reducer;
        this.viewStates = new MediatorLiveData<>();
        this.messages = new MediatorLiveData<>();
        this.viewStates.setValue(ViewState.IdleState.INSTANCE);

        // The cast throws ClassCastException for any other Reducer type, so only
        // BaseBeaconViewStateReducer implementations can be passed in.
        BaseBeaconViewStateReducer stateReducer = (BaseBeaconViewStateReducer) reducer;
        // MediatorLiveData observes its sources only while viewStates has an active observer, so
        // reducer states are relayed, and fatal failures rethrown, only then.
        this.viewStates.addSource(stateReducer.viewStates, it -> {
            ViewState state = (ViewState) it;
            // fatal failures are rethrown instead of being published as a state
            if (state instanceof ViewState.FailureState) {
                Throwable exception = ((ViewState.FailureState) state).exception;
                if (exception instanceof FatalException) {
                    // rethrow never returns, so this throw never executes itself; it is there so
                    // the compiler sees that the branch ends.
                    throw StateViewModel.<RuntimeException>rethrow(exception);
                }
            }
            // Non-fatal failures and all other states are published unchanged.
            this.viewStates.setValue(state);
        });
        this.messages.addSource(stateReducer.messages.liveData, it -> {
            // Messages are relayed as-is, with no filtering.
            this.messages.setValue((Event<Message>) it);
        });

    }

    // throws the given throwable unchanged, whether checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it checks nothing and the compiler treats the
        // throw as unchecked; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
