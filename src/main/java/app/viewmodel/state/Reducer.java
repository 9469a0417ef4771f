/*
 * Receives each dispatched action along with the current view state, and can also observe a
 * lifecycle.
 */
package app.viewmodel.state;

import androidx.lifecycle.LifecycleObserver;

public interface Reducer extends LifecycleObserver {
    void reduce(Action action, ViewState state);
}
