package app.mvi;

import kotlin.Unit;

import androidx.lifecycle.MediatorLiveData;

/**
 * Bound to setValue on the given MediatorLiveData. Each MviViewState passed in replaces its current value.
 */
public final class StateSetterReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public StateSetterReference(MediatorLiveData liveData) {
        super(1, liveData, MediatorLiveData.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        MviViewState viewState = (MviViewState) obj;
        ((MediatorLiveData) this.receiver).setValue(viewState);
        return Unit.INSTANCE;
    }
}
