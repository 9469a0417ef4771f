/*
 * Binds one conversation preview to a one-argument listener, giving a callback whose own argument
 * is ignored.
 */
package conversations;

import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConversationPreviewClickHandler extends Lambda implements Function1 {

  public final ConversationPreviewApi conversation;

  public final Function1 listener;

  public ConversationPreviewClickHandler(Function1 function1, ConversationPreviewApi conversationPreviewApi) {
    super(1);
    this.listener = function1;
    this.conversation = conversationPreviewApi;
  }

  @Override
  public Object invoke(Object obj) {
    // The listener receives the preview captured at construction, not the argument that was passed
    // to invoke.
    this.listener.invoke(this.conversation);
    return Unit.INSTANCE;
  }
}
