package app.chat.actions;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument callback that discards its argument and sends the Back singleton to the
 * ChatActivity's view model.
 */
public final class ConversationStartedListener extends Lambda implements Function1 {
    public final ChatActivity activity;

    public ConversationStartedListener(ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public Object invoke(Object ratingOutput) {
        // The argument is never read, so every invocation sends the same Back action.
        this.activity.getViewModel().process(ChatAction.Back.INSTANCE);
        return Unit.INSTANCE;
    }
}
