package app.beacon.reply;

import app.article.state.DeleteAttachment;

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;

import g.z.b.l_2;
import g.z.c.i_2;
import g.z.c.j_2;

import kotlin.Unit;

/**
 * One-argument callback that dispatches the String it receives to the activity's view model as a
 * DeleteAttachment action.
 */
public final class ComposeReplyTitleAction extends j_2 implements l_2 {
    public final ComposeReplyActivity activity;

    public ComposeReplyTitleAction(ComposeReplyActivity composeReplyActivity) {
        super(1);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        i_2.e(str, "it");
        this.activity.getViewModel().dispatch(new DeleteAttachment(str));
        return Unit.INSTANCE;
    }
}
