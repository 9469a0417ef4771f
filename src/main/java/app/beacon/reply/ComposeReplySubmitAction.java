/*
 * Zero-argument action that sends the reply. On invoke it looks up the replyMessage field through
 * the activity's cached-view lookup, takes its text as a String and hands it, with the activity,
 * to ComposeReplyActivity.submitReply.
 */
package app.beacon.reply;

import com.google.android.material.textfield.TextInputEditText;
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;
import com.melvinia.beacon.ui.R$id;

import g.z.c.i_2;
import g.z.c.j_2;

import kotlin.Unit;

public final class ComposeReplySubmitAction extends j_2 implements g.z.b.a {
    public final ComposeReplyActivity activity;

    public ComposeReplySubmitAction(ComposeReplyActivity composeReplyActivity) {
        super(0);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke() {
        ComposeReplyActivity composeReplyActivity = this.activity;
        // The view is looked up at each invoke rather than once at construction, so the text is
        // current at the moment of submission.
        TextInputEditText textInputEditText = (TextInputEditText) composeReplyActivity.findCachedViewById(R$id.replyMessage);
        i_2.d(textInputEditText, "replyMessage");
        ComposeReplyActivity.submitReply(composeReplyActivity, String.valueOf(textInputEditText.getText()));
        return Unit.INSTANCE;
    }
}
