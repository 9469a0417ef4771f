package app.beacon.reply;

import app.article.state.ConversationAction.PickAttachment;

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Dispatches PickAttachment to the activity's view model. The reply text is never read here.
 */
public final class ComposeReplyPickAttachmentAction extends Lambda implements Function0 {
    public final ComposeReplyActivity activity;

    public ComposeReplyPickAttachmentAction(ComposeReplyActivity composeReplyActivity) {
        super(0);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke() {
        this.activity.getViewModel().dispatch(PickAttachment.INSTANCE);
        return Unit.INSTANCE;
    }
}
