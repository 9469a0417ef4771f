/*
 * A BaseViewModel that does nothing. Its two LiveData have no sources and start empty, so they
 * emit only if outside code sets them. dispatch and attach only reject null arguments.
 */
package app.viewmodel.state;

import com.melvinia.common.Event;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;

public final class StubViewModel extends BaseViewModel {
    /**
     * Unlike StateViewModel, no IdleState is seeded, so observers receive nothing at first.
     */
    public final MediatorLiveData<ViewState> viewStates = new MediatorLiveData<>();
    public final MediatorLiveData<Event<Message>> messages = new MediatorLiveData<>();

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
    }

    @Override
    public void attach(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    }
}
