/*
 * One-argument callback taking a String. It dispatches a DeleteAttachment action built from that
 * string to the activity's view model and returns Unit.
 */
package app.beacon.reply;

import app.article.state.ConversationAction.DeleteAttachment;

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ComposeReplyTitleAction extends Lambda implements Function1 {
    public final ComposeReplyActivity activity;

    public ComposeReplyTitleAction(ComposeReplyActivity composeReplyActivity) {
        super(1);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        // A null string fails this check, so no DeleteAttachment is dispatched for it.
        Intrinsics.checkNotNullParameter(str, "it");
        this.activity.getViewModel().dispatch(new DeleteAttachment(str));
        return Unit.INSTANCE;
    }
}
