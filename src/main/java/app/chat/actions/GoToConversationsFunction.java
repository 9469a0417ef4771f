/*
 * Function reference bound to a ChatActivity under the name goToConversations. It opens
 * ConversationsActivity and then finishes the chat activity.
 */
package app.chat.actions;

import android.content.Intent;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class GoToConversationsFunction extends FunctionReferenceImpl implements Function0 {
    public GoToConversationsFunction(ChatActivity chatActivity) {
        super(0, chatActivity, ChatActivity.class, "goToConversations", "goToConversations()V", 0);
    }

    @Override
    public Object invoke() {
        ChatActivity receiver = (ChatActivity) this.receiver;
        receiver.startActivity(new Intent(receiver, ConversationsActivity.class));
        // Finishing after the start removes the chat screen, so going back from the conversations
        // screen does not return to it.
        receiver.finish();
        return Unit.INSTANCE;
    }
}
