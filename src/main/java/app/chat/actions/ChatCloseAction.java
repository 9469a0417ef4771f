/*
 * No-argument callback that lets the activity run onCloseChat and then finishes it.
 */
package app.chat.actions;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatCloseAction extends Lambda implements Function0 {
    public final ChatActivity activity;

    public ChatCloseAction(ChatActivity chatActivity) {
        super(0);
        this.activity = chatActivity;
    }

    @Override
    public Object invoke() {
        // Order matters: onCloseChat is called before finish is requested on the same activity.
        this.activity.onCloseChat();
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
