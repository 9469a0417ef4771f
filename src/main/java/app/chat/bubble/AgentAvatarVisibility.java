/*
 * Function that, when invoked, hides the holder's author avatar with ApiHelper.makeInvisible,
 * leaving the avatar's contents untouched.
 */
package app.chat.bubble;

import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class AgentAvatarVisibility extends Lambda implements Function0 {
    /**
     * Holder whose cached avatar view is changed; this function keeps a reference to it.
     */
    public final AgentAttachmentViewHolder holder;

    public AgentAvatarVisibility(AgentAttachmentViewHolder agentAttachmentViewHolder) {
        super(0);
        this.holder = agentAttachmentViewHolder;
    }

    @Override
    public Object invoke() {
        AvatarView avatarView = (AvatarView) this.holder.findItemView(R.id.chatItemAuthorAvatar);
        // Applies ApiHelper.makeInvisible to the avatar. AgentAvatarRenderer instead renders the avatar and then
        // applies ApiHelper.show.
        app.util.ApiHelper.makeInvisible(avatarView);
        return Unit.INSTANCE;
    }
}
