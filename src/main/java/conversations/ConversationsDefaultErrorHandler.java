/*
 * Error callback that reports an exception to the conversations reducer as a failure view state,
 * with no logging.
 */
package conversations;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer;

import app.viewmodel.state.ViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConversationsDefaultErrorHandler extends Lambda implements Function1 {

  public final ConversationsReducer reducer;

  public ConversationsDefaultErrorHandler(ConversationsReducer conversationsReducer) {
    super(1);
    this.reducer = conversationsReducer;
  }

  /**
   * Same mapping as ConversationsErrorHandler: any Exception becomes a FailureState passed to the
   * reducer's postViewState method.
   */
  @Override
  public Object invoke(Object obj) {
    // The argument must be an Exception; a bare Throwable or an Error fails this cast with
    // ClassCastException.
    Exception exception = (Exception) obj;
    this.reducer.postViewState(new ViewState.FailureState(exception));
    return Unit.INSTANCE;
  }
}
