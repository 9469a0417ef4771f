package app.chat.bubble;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R$drawable;
import com.melvinia.beacon.ui.R$id;

import app.chat.actions.ChatState;

import kotlin.Unit;

/**
 * Styles the first agent bubble: it sets the initial background, then the author's avatar from
 * agents with images and initials.
 */
public final class AgentInitialBubbleBinder extends g.z.c.j_2 implements g.z.b.a {
    public final ChatItemViewHolder holder;
    public final ChatState.Attachment item;

    @Override // g.z.b.a
    public Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.holder.findChildView(R$id.chatItemBubble);
        g.z.c.i_2.d(frameLayout, "chatItemBubble");
        RelativeLayout relativeLayout = (RelativeLayout) this.holder.findChildView(R$id.chatItemRootContainer);
        g.z.c.i_2.d(relativeLayout, "chatItemRootContainer");
        Context context = relativeLayout.getContext();
        int i = R$drawable.hs_beacon_agent_chat_initial_bubble_bg;
        Object obj = l.i.b.a.a;
        frameLayout.setBackground(context.getDrawable(i));
        ((AvatarView) this.holder.findChildView(R$id.chatItemAuthorAvatar)).renderAvatarOrInitials(this.item.author.getAgentsWithImage(), this.item.author.initials);
        // The avatar view is looked up again and passed to the helper only after its content is
        // set.
        AvatarView avatarView = (AvatarView) this.holder.findChildView(R$id.chatItemAuthorAvatar);
        g.z.c.i_2.d(avatarView, "chatItemAuthorAvatar");
        app.util.ApiHelper.show(avatarView);
        return Unit.INSTANCE;
    }

    public AgentInitialBubbleBinder(ChatItemViewHolder chatItemViewHolder, ChatState.Attachment attachment) {
        super(0);
        this.holder = chatItemViewHolder;
        this.item = attachment;
    }
}
