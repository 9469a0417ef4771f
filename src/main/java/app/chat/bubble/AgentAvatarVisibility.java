package app.chat.bubble;

import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import n.e.b.u.p_2;

public final class AgentAvatarVisibility extends Lambda implements Function0 {
    public final AgentAttachmentViewHolder holder;

    public AgentAvatarVisibility(AgentAttachmentViewHolder agentAttachmentViewHolder) {
        super(0);
        this.holder = agentAttachmentViewHolder;
    }

    @Override
    public Object invoke() {
        AvatarView avatarView = (AvatarView) this.holder.findItemView(R.id.chatItemAuthorAvatar);
        // Applies p_2.j0 to the avatar. AgentAvatarRenderer instead renders the avatar and then
        // applies p_2.Z0.
        p_2.j0(avatarView);
        return Unit.INSTANCE;
    }
}
