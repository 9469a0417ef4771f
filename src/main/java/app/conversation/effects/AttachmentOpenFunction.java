/*
 * Turns an attachment tap into a download request: invoke receives the attachment and conversation
 * id, checks that both are non-null, and dispatches DownloadThreadAttachment through the host
 * activity's command dispatcher.
 */
package app.conversation.effects;

import com.melvinia.beacon.internal.domain.model.BeaconAttachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.article.state.ConversationCommand;

public final class AttachmentOpenFunction extends Lambda<Unit> implements Function2<BeaconAttachment, String, Unit> {
    public final ConversationHost owner;

    public AttachmentOpenFunction(ConversationHost conversationHost) {
        super(2);
        this.owner = conversationHost;
    }

    @Override
    public Unit invoke(BeaconAttachment beaconAttachment, String str) {
        // The generic invoke delegates to invoke2 and returns Unit, the shape that Kotlin callers
        // of Function2 expect.
        invoke2(beaconAttachment, str);
        return Unit.INSTANCE;
    }

    public final void invoke2(BeaconAttachment attachment, String conversationId) {
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        // The command takes the conversation id first and the attachment second, the reverse of
        // invoke2's parameter order.
        this.owner.activity.getCommands().dispatch(new ConversationCommand.DownloadThreadAttachment(conversationId, attachment));
    }
}
