package app.chat.actions;

import app.chat.actions.ChatState.Attachment;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaSelectListener extends Lambda implements Function1 {
    public final ChatActivity activity;

    public MediaSelectListener(ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public Object invoke(Object o) {
        // A non-Attachment argument throws ClassCastException; the whole attachment, not only its
        // id, goes to the open action.
        Attachment attachment = (Attachment) o;
        this.activity.getViewModel().process(new ChatAction.OpenAttachment(attachment));
        return Unit.INSTANCE;
    }
}
