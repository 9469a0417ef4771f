package conversations;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference named "showMessages" that takes no arguments; invoking it calls showMessages on the
 * captured activity and returns Unit.
 */
public final class ConversationsShowMessagesRef extends FunctionReferenceImpl implements Function0 {
  public ConversationsShowMessagesRef(ConversationsActivity conversationsActivity) {
    super(0, conversationsActivity, ConversationsActivity.class, "showMessages", "showMessages()V", 0);
  }

  @Override
  public Object invoke() {
    ((ConversationsActivity) this.receiver).showMessages();
    return Unit.INSTANCE;
  }
}
