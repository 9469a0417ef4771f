/*
 * Bound function reference that loadImage passes as the success callback; invoking it hides the
 * receiving holder's downloading container.
 */
package app.chat.bubble;

import android.widget.LinearLayout;

import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;


public final class AgentOnSuccessReference extends FunctionReferenceImpl implements Function0 {
    public AgentOnSuccessReference(AgentAttachmentViewHolder agentAttachmentViewHolder) {
        // The name and signature strings only describe the reference; invoke runs the body below
        // itself instead of calling a holder method with that name.
        super(0, agentAttachmentViewHolder, AgentAttachmentViewHolder.class, "onSuccessLoadingImage", "onSuccessLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        // Only the downloading container gets ApiHelper.hide. The error container is left as onStart set
        // it.
        LinearLayout downloadingContainer = (LinearLayout) ((AgentAttachmentViewHolder) receiver).findItemView(R.id.chatItemDownloadingContainer);
        app.util.ApiHelper.hide(downloadingContainer);
        return Unit.INSTANCE;
    }
}
