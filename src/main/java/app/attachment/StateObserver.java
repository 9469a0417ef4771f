/*
 * Passes each non-null ViewState from the observed LiveData to the activity's renderState. Null
 * values are dropped, and a value of any other type fails the cast.
 */
package app.attachment;

import androidx.lifecycle.Observer;

import app.viewmodel.state.ViewState;

public final class StateObserver<T> implements Observer {
    public final BeaconBaseActivity activity;

    public StateObserver(BeaconBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        ViewState state = (ViewState) value;
        if (state != null) {
            activity.renderState(state);
        }
    }
}
