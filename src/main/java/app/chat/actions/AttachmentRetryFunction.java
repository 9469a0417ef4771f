/*
 * Function reference bound to a ChatActivity under the name onAttachmentRetry. Invoking it sends a
 * ResendFailedAttachment action with the attachment's id to the activity's view model.
 */
package app.chat.actions;

import app.chat.actions.ChatState.Attachment;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AttachmentRetryFunction extends FunctionReferenceImpl implements Function1 {
    public AttachmentRetryFunction(ChatActivity chatActivity) {
        // Arity 1 and the signature string describe the referenced method; the activity becomes
        // the inherited receiver field that invoke reads back.
        super(1, chatActivity, ChatActivity.class, "onAttachmentRetry", "onAttachmentRetry(Lapp/chat/actions/ChatState$Attachment;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        // A non-Attachment argument throws ClassCastException before anything is sent.
        Attachment attachment = (Attachment) o;
        ChatActivity receiver = (ChatActivity) this.receiver;
        receiver.getViewModel().process(new ChatAction.ResendFailedAttachment(attachment.getId()));
        return Unit.INSTANCE;
    }
}
