/*
 * A zero-argument Kotlin function object that builds a new conversations adapter on each invoke.
 * Row taps go through OpenConversationAction, which is given this holder and so reaches the
 * activity field; the labels are read from the activity at call time.
 */
package conversations;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Makes the conversations list's adapter; a row tap opens its conversation from the activity. */
public final class ConversationsActivityHolder extends Lambda implements Function0 {

  public final ConversationsActivity activity;

  public ConversationsActivityHolder(ConversationsActivity conversationsActivity) {
    super(0);
    this.activity = conversationsActivity;
  }

  @Override
  public Object invoke() {
    return new ConversationPreviewAdapter(new OpenConversationAction(this), this.activity.getLabels());
  }
}
