/*
 * Function reference bound to a ChatActivity under the name sendKeyboardAttachment. It forwards a
 * Uri from the keyboard to the view model as a SendSelectedAttachment action.
 */
package app.chat.actions;

import android.net.Uri;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class KeyboardAttachmentFunction extends FunctionReferenceImpl implements Function1 {
    public KeyboardAttachmentFunction(ChatActivity chatActivity) {
        super(1, chatActivity, ChatActivity.class, "sendKeyboardAttachment", "sendKeyboardAttachment(Landroid/net/Uri;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        // A non-Uri argument throws ClassCastException before any action is sent.
        Uri uri = (Uri) o;
        ChatActivity receiver = (ChatActivity) this.receiver;
        receiver.getViewModel().process(new ChatAction.SendSelectedAttachment(uri));
        return Unit.INSTANCE;
    }
}
