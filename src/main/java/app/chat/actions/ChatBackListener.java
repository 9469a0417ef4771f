/*
 * No-argument callback that sends the Init singleton to the ChatActivity's view model each time it
 * is invoked, holding the activity for its whole lifetime.
 */
package app.chat.actions;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatBackListener extends Lambda implements Function0 {
    public final ChatActivity activity;

    public ChatBackListener(ChatActivity chatActivity) {
        super(0);
        this.activity = chatActivity;
    }

    @Override
    public Object invoke() {
        this.activity.getViewModel().process(ChatAction.Init.INSTANCE);
        return Unit.INSTANCE;
    }
}
