/*
 * Zero-argument action that abandons the reply. It only dispatches the Exit action to the
 * activity's view model and returns Unit, leaving any closing of the screen to whatever handles
 * that action.
 */
package app.beacon.reply;

import app.article.state.ConversationAction.Exit;

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ComposeReplyDiscardAction extends Lambda implements Function0 {
    public final ComposeReplyActivity activity;

    public ComposeReplyDiscardAction(ComposeReplyActivity composeReplyActivity) {
        super(0);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke() {
        this.activity.getViewModel().dispatch(Exit.INSTANCE);
        return Unit.INSTANCE;
    }
}
