/*
 * Coroutine exception handler for the conversations screen: each uncaught throwable is logged
 * through Timber and then posted to the reducer as a failure view state.
 */
package conversations;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer;

import app.viewmodel.state.ViewState;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ConversationsExceptionHandler extends AbstractCoroutineContextElement
    implements CoroutineExceptionHandler {

  public final ConversationsReducer reducer;

  /**
   * Takes the context key explicitly; the one-argument constructor passes
   * CoroutineExceptionHandler.Key.
   */
  public ConversationsExceptionHandler(CoroutineContext.Key key, ConversationsReducer conversationsReducer) {
    super(key);
    this.reducer = conversationsReducer;
  }

  /** The handler under its own key, the one coroutines look a CoroutineExceptionHandler up by. */
  public ConversationsExceptionHandler(ConversationsReducer conversationsReducer) {
    this(CoroutineExceptionHandler.Key, conversationsReducer);
  }

  @Override
  public void handleException(CoroutineContext context, Throwable throwable) {
    // Logging comes before posting, so the error is recorded even if postViewState itself throws.
    timber.log.Timber.e(throwable, "CoRoutineExceptionHandler Caught " + throwable);
    this.reducer.postViewState(new ViewState.FailureState(throwable));
  }
}
