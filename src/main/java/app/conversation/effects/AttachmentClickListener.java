/*
 * Adapts a view click into a call of a two-argument function with the attachment and conversation
 * id fixed at construction, so each listener instance is bound to one attachment.
 */
package app.conversation.effects;

import android.view.View;

import com.melvinia.beacon.internal.domain.model.BeaconAttachment;

import kotlin.jvm.functions.Function2;

public final class AttachmentClickListener implements View.OnClickListener {
    public final Function2 action;
    public final BeaconAttachment attachment;
    public final String conversationId;

    public AttachmentClickListener(BeaconAttachment beaconAttachment, Function2 function2, String str) {
        this.attachment = beaconAttachment;
        this.action = function2;
        this.conversationId = str;
    }

    @Override
    public final void onClick(View it) {
        // The clicked view is ignored; the same attachment and id are passed on every click.
        this.action.invoke(this.attachment, this.conversationId);
    }
}
