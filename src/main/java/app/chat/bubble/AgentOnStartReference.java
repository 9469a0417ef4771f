/*
 * Bound function reference that calls AgentAttachmentViewHolder.onStart on its receiver; loadImage
 * passes it to CallbackRequestListener as the start callback.
 */
package app.chat.bubble;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AgentOnStartReference extends FunctionReferenceImpl implements Function0 {
    public AgentOnStartReference(AgentAttachmentViewHolder agentAttachmentViewHolder) {
        // The holder becomes the receiver, which invoke casts back before calling onStart.
        super(0, agentAttachmentViewHolder, AgentAttachmentViewHolder.class, "onStart", "onStart()V", 0);
    }

    @Override
    public Object invoke() {
        AgentAttachmentViewHolder.onStart((AgentAttachmentViewHolder) receiver);
        return Unit.INSTANCE;
    }
}
