/*
 * Error callback that maps any Exception to a failure view state posted on the conversations
 * reducer.
 */
package conversations;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer;

import app.viewmodel.state.ViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConversationsErrorHandler extends Lambda implements Function1 {

  public final ConversationsReducer reducer;

  public ConversationsErrorHandler(ConversationsReducer conversationsReducer) {
    super(1);
    this.reducer = conversationsReducer;
  }

  @Override
  public Object invoke(Object obj) {
    // Only an Exception is accepted; other Throwables make the cast throw ClassCastException
    // before anything is posted.
    Exception exception = (Exception) obj;
    this.reducer.postViewState(new ViewState.FailureState(exception));
    return Unit.INSTANCE;
  }
}
