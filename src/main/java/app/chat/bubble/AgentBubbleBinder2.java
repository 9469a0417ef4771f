package app.chat.bubble;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.chat.actions.ChatMessageEvent;
import app.util.ApiHelper;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R$drawable;
import com.melvinia.beacon.ui.R$id;

import kotlin.Unit;

/**
 * Sets the agent bubble background from item.isInitial, then updates the avatar's visibility. Both
 * branches resolve the drawable through the root container's context.
 */
public final class AgentBubbleBinder2 extends g.z.c.j_2 implements g.z.b.a {
    public final AgentItemHolder holder;
    public final ChatMessageEvent item;

    public AgentBubbleBinder2(AgentItemHolder agentItemHolder, ChatMessageEvent chatMessageEvent) {
        super(0);
        this.holder = agentItemHolder;
        this.item = chatMessageEvent;
    }

    @Override
    public Object invoke() {
        FrameLayout frameLayout;
        int background;
        // Initial messages get the initial background; every other message gets the normal one.
        if (this.item.isInitial) {
            // These casts throw if the layout declares these ids with other view types.
            frameLayout = (FrameLayout) this.holder._$_findCachedViewById(R$id.chatItemBubble);
            g.z.c.i_2.d(frameLayout, "chatItemBubble");
            RelativeLayout relativeLayout = (RelativeLayout) this.holder._$_findCachedViewById(R$id.chatItemRootContainer);
            g.z.c.i_2.d(relativeLayout, "chatItemRootContainer");
            background = R$drawable.hs_beacon_agent_chat_initial_bubble_bg;
            Object obj = l.i.b.a.a;
            frameLayout.setBackground(relativeLayout.getContext().getDrawable(background));
        } else {
            frameLayout = (FrameLayout) this.holder._$_findCachedViewById(R$id.chatItemBubble);
            g.z.c.i_2.d(frameLayout, "chatItemBubble");
            RelativeLayout relativeLayout2 = (RelativeLayout) this.holder._$_findCachedViewById(R$id.chatItemRootContainer);
            g.z.c.i_2.d(relativeLayout2, "chatItemRootContainer");
            background = R$drawable.hs_beacon_agent_chat_normal_bubble_bg;
            Object obj2 = l.i.b.a.a;
            frameLayout.setBackground(relativeLayout2.getContext().getDrawable(background));
        }
        // This runs after either branch, so the avatar is updated whatever the bubble style.
        AvatarView avatarView = (AvatarView) this.holder._$_findCachedViewById(R$id.chatItemAuthorAvatar);
        g.z.c.i_2.d(avatarView, "chatItemAuthorAvatar");
        ApiHelper.updateVisibility(avatarView);
        return Unit.INSTANCE;
    }
}
