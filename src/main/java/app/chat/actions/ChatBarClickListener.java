/*
 * Click callback that ignores its argument and sends ExitChatClick with false to the
 * ChatActivity's view model.
 */
package app.chat.actions;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatBarClickListener extends Lambda implements Function1 {
    public final ChatActivity activity;

    public ChatBarClickListener(ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public Object invoke(Object view) {
        // The view argument is never read, so any value, including null, sends the same action.
        this.activity.getViewModel().process(new ChatAction.ExitChatClick(false));
        return Unit.INSTANCE;
    }
}
