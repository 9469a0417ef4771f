/*
 * No-argument callback that reads the composer's current text and submits it. If the view state
 * captured at construction requires an email, the text is saved as the email; otherwise it is sent
 * as a chat message.
 */
package app.chat.actions;

import com.melvinia.beacon.internal.presentation.common.widget.chat.ChatComposerBottomBar;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageSubmitAction extends Lambda implements Function0 {
    public final ChatActivity activity;
    /**
     * Captured once at construction, so later view states are not seen by this instance.
     */
    public final ChatViewState viewState;

    public MessageSubmitAction(ChatActivity chatActivity, ChatViewState chatViewState) {
        super(0);
        this.activity = chatActivity;
        this.viewState = chatViewState;
    }

    @Override
    public Object invoke() {
        ChatActivity chatActivity = this.activity;
        // The cast assumes the view under the chatBottomBar id is a ChatComposerBottomBar.
        String messageInput = ((ChatComposerBottomBar) chatActivity.findCachedViewById(R.id.chatBottomBar)).getMessageInput();
        // emailRequired decides whether the same input becomes SaveEmail or SendMessage.
        chatActivity.getViewModel().process(this.viewState.emailRequired ? new ChatAction.SaveEmail(messageInput) : new ChatAction.SendMessage(messageInput));
        return Unit.INSTANCE;
    }
}
