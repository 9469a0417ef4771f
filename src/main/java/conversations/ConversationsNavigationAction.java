/*
 * Wraps the conversations activity's showMessages as a Kotlin Function0 that holds the activity it
 * was built with.
 */
package conversations;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationsNavigationAction extends Lambda implements Function0 {

  public final ConversationsActivity activity;

  public ConversationsNavigationAction(ConversationsActivity conversationsActivity) {
    // super(0) declares the lambda's arity of zero arguments.
    super(0);
    this.activity = conversationsActivity;
  }

  /**
   * Calls showMessages on the held activity and always returns Unit.
   */
  @Override
  public Object invoke() {
    this.activity.showMessages();
    return Unit.INSTANCE;
  }
}
