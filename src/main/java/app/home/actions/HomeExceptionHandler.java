/*
 * Coroutine exception handler for the home screen that logs any uncaught throwable and then turns
 * it into a failure view state on the home reducer.
 */
package app.home.actions;

import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer;

import app.viewmodel.state.ViewState;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class HomeExceptionHandler extends AbstractCoroutineContextElement
    implements CoroutineExceptionHandler {

  public final HomeReducer reducer;

  public HomeExceptionHandler(CoroutineContext.Key key, HomeReducer homeReducer) {
    super(key);
    this.reducer = homeReducer;
  }

  /**
   * Registers under CoroutineExceptionHandler.Key, the key that coroutines use to find the handler
   * in a context.
   */
  public HomeExceptionHandler(HomeReducer homeReducer) { this(CoroutineExceptionHandler.Key, homeReducer); }

  @Override
  public void handleException(CoroutineContext context, Throwable throwable) {
    timber.log.Timber.e(throwable, "CoRoutineExceptionHandler Caught " + throwable);
    this.reducer.postViewState(new ViewState.FailureState(throwable));
  }
}
