/*
 * One-argument callback that takes an AttachmentItem and asks the activity's view model to resend
 * the failed message with that item's id.
 */
package app.chat.actions;

import app.chat.actions.ChatState.AttachmentItem;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AttachmentSelectListener extends Lambda implements Function1 {
    public final ChatActivity activity;

    public AttachmentSelectListener(ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public Object invoke(Object o) {
        // Any other argument type throws ClassCastException, so no action reaches the view model.
        AttachmentItem attachmentItem = (AttachmentItem) o;
        this.activity.getViewModel().process(new ChatAction.ResendFailedMessage(attachmentItem.getId()));
        return Unit.INSTANCE;
    }
}
