package app.chat.actions;

import app.chat.actions.model.ChatMediaUi;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AttachmentRetryFunction extends FunctionReferenceImpl implements Function1 {
    public AttachmentRetryFunction(ChatActivity chatActivity) {
        super(1, chatActivity, ChatActivity.class, "onAttachmentRetry", "onAttachmentRetry(Lcom/melvinia/beacon/internal/presentation/ui/chat/model/ChatMediaUi;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        ChatMediaUi attachment = (ChatMediaUi) o;
        // The receiver is the ChatActivity bound in the constructor; only the attachment id
        // reaches the retry action, so ids must be unique.
        ChatActivity receiver = (ChatActivity) this.receiver;
        receiver.getViewModel().process(new ChatAction.RetryAttachment(attachment.id));
        return Unit.INSTANCE;
    }
}
