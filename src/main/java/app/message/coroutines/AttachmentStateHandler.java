/*
 * Takes a string naming an attachment and dispatches a DeleteAttachment action carrying it to the
 * send-message view model; removal itself happens there, not in this callback.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AttachmentStateHandler extends Lambda implements Function1 {
    public AttachmentStateHandler(SendMessageActivity sendMessageActivity) {
        super(1);
        this.activity = sendMessageActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // Null is rejected by the parameter check before any action is dispatched.
        String attachmentState = (String) obj;
        Intrinsics.checkParameterIsNotNull(attachmentState, "attachmentState");
        this.activity.getViewModel().dispatch(new ContactFormAction.DeleteAttachment(attachmentState));
        return Unit.INSTANCE;
    }

    public final SendMessageActivity activity;
}
