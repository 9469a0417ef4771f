package conversations;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Makes the conversations list's adapter; a row tap opens its conversation from the activity. */
public final class ConversationsActivityHolder extends Lambda implements Function0 {

  public final ConversationsActivity this$0;

  public ConversationsActivityHolder(ConversationsActivity conversationsActivity) {
    super(0);
    this.this$0 = conversationsActivity;
  }

  @Override
  public Object invoke() {
    return new ConversationPreviewAdapter(new OpenConversationAction(this), this.this$0.getLabels());
  }
}
