package app.ui.navigate;

import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateReducer;

import app.viewmodel.state.FailureState;

import g.x.f;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine exception handler for the navigate reducer. A caught failure is logged, then becomes
 * the view state as a FailureState.
 */
public final class NavigateErrorHandler extends g.x.a implements CoroutineExceptionHandler {

    public final CustomNavigateReducer reducer;

    public NavigateErrorHandler(f.b key, CustomNavigateReducer customNavigateReducer) {
        super(key);
        this.reducer = customNavigateReducer;
    }

    @Override
    public void handleException(f context, Throwable throwable) {
        w.a.a.c(throwable, "CoRoutineExceptionHandler Caught " + throwable);
        this.reducer.setViewState(new FailureState(throwable));
    }
}
