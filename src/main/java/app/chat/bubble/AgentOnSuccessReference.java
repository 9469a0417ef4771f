package app.chat.bubble;

import android.widget.LinearLayout;

import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import n.e.b.u.p_2;

/**
 * Its metadata names onSuccessLoadingImage, but invoke does the work inline instead of calling
 * that method.
 */
public final class AgentOnSuccessReference extends FunctionReferenceImpl implements Function0 {
    public AgentOnSuccessReference(AgentAttachmentViewHolder agentAttachmentViewHolder) {
        super(0, agentAttachmentViewHolder, AgentAttachmentViewHolder.class, "onSuccessLoadingImage", "onSuccessLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        // Only the downloading container gets p_2.r. The error container is left as onStart set
        // it.
        LinearLayout downloadingContainer = (LinearLayout) ((AgentAttachmentViewHolder) receiver).findItemView(R.id.chatItemDownloadingContainer);
        p_2.r(downloadingContainer);
        return Unit.INSTANCE;
    }
}
