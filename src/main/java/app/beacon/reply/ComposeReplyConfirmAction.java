/*
 * Zero-argument action that submits the reply. It reads the current text of the replyMessage field
 * from the held activity and passes it to the activity's static submitReply, then returns Unit.
 */
package app.beacon.reply;

import com.google.android.material.textfield.TextInputEditText;
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;
import com.melvinia.beacon.ui.R$id;

import g.z.c.i_2;
import g.z.c.j_2;

import kotlin.Unit;

public final class ComposeReplyConfirmAction extends j_2 implements g.z.b.a {
    public final ComposeReplyActivity activity;

    public ComposeReplyConfirmAction(ComposeReplyActivity composeReplyActivity) {
        super(0);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke() {
        ComposeReplyActivity composeReplyActivity = this.activity;
        TextInputEditText textInputEditText = (TextInputEditText) composeReplyActivity.findCachedViewById(R$id.replyMessage);
        i_2.d(textInputEditText, "replyMessage");
        // String.valueOf copies the Editable's current characters into a String, so later edits to
        // the field do not change what was submitted.
        ComposeReplyActivity.submitReply(composeReplyActivity, String.valueOf(textInputEditText.getText()));
        return Unit.INSTANCE;
    }
}
