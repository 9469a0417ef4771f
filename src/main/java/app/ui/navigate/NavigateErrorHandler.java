/*
 * Coroutine exception handler for the navigate reducer. A failing coroutine's throwable is logged
 * at error level through Timber, then the reducer's view state becomes a FailureState that holds
 * it.
 */
package app.ui.navigate;

import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateReducer;

import app.viewmodel.state.ViewState.FailureState;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class NavigateErrorHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final CustomNavigateReducer reducer;

    public NavigateErrorHandler(CoroutineContext.Key key, CustomNavigateReducer customNavigateReducer) {
        // The key passed up is the one this element is stored and found under in a coroutine
        // context.
        super(key);
        this.reducer = customNavigateReducer;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable throwable) {
        timber.log.Timber.e(throwable, "CoRoutineExceptionHandler Caught " + throwable);
        this.reducer.setViewState(new FailureState(throwable));
    }
}
