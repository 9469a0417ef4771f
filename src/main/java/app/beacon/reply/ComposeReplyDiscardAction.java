package app.beacon.reply;

import app.article.state.Exit;

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;

import g.z.c.j_2;

import kotlin.Unit;

/**
 * Dispatches Exit to the activity's view model. The reply text is never read here.
 */
public final class ComposeReplyDiscardAction extends j_2 implements g.z.b.a {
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
