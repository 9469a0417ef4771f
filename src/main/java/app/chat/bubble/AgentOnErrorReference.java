/*
 * Bound function reference that calls AgentAttachmentViewHolder.onError on its receiver. loadImage
 * passes it as the error callback and also calls it directly when the url is blank.
 */
package app.chat.bubble;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AgentOnErrorReference extends FunctionReferenceImpl implements Function0 {
    public AgentOnErrorReference(AgentAttachmentViewHolder agentAttachmentViewHolder) {
        // The receiver, owner, name and signature define the reference; Kotlin uses them to decide
        // equality between function references.
        super(0, agentAttachmentViewHolder, AgentAttachmentViewHolder.class, "onError", "onError()V", 0);
    }

    @Override
    public Object invoke() {
        AgentAttachmentViewHolder.onError((AgentAttachmentViewHolder) receiver);
        return Unit.INSTANCE;
    }
}
