/*
 * Error callback that posts an exception to the conversations reducer as an ErrorState, where the
 * sibling handlers post a FailureState.
 */
package conversations;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer;

import app.viewmodel.state.ViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConversationsRetryErrorHandler extends Lambda implements Function1 {

  public final ConversationsReducer reducer;

  public ConversationsRetryErrorHandler(ConversationsReducer conversationsReducer) {
    super(1);
    this.reducer = conversationsReducer;
  }

  @Override
  public Object invoke(Object obj) {
    // A Throwable that is not an Exception fails this cast before anything is posted.
    Exception exception = (Exception) obj;
    this.reducer.postViewState(new ViewState.ErrorState(exception));
    return Unit.INSTANCE;
  }
}
