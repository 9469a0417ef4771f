/*
 * Opens one conversation from a preview: starts ConversationActivity for a result with request
 * code 100 and passes the preview's id as an extra.
 */
package conversations;

import android.content.Intent;

import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi;
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenConversationAction extends Lambda implements Function1 {

  public final ConversationsActivityHolder holder;

  public OpenConversationAction(ConversationsActivityHolder conversationsActivityHolder) {
    super(1);
    this.holder = conversationsActivityHolder;
  }

  @Override
  public Object invoke(Object obj) {
    // An argument that is not a preview throws ClassCastException at this cast.
    ConversationPreviewApi conversationPreviewApi = (ConversationPreviewApi) obj;
    // The activity is read from the holder when invoke runs, not at construction.
    androidx.fragment.app.FragmentActivity activity = this.holder.activity;
    Intent intent = new Intent(activity, ConversationActivity.class);
    intent.putExtra(ConversationActivity.EXTRA_MESSAGE, conversationPreviewApi.getId());
    activity.startActivityForResult(intent, 100);
    return Unit.INSTANCE;
  }
}
