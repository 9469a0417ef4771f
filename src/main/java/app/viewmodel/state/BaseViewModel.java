/*
 * Contract for view models. They expose view states and wrapped messages as MediatorLiveData, take
 * actions through dispatch, and bind to a lifecycle owner through attach.
 */
package app.viewmodel.state;

import com.melvinia.common.Event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    public abstract MediatorLiveData<ViewState> getViewStates();

    public abstract MediatorLiveData<Event<Message>> getMessages();

    public abstract void dispatch(Action action);

    public abstract void attach(LifecycleOwner lifecycleOwner);
}
