/*
 * Function that, when invoked, styles an agent chat bubble: it hides the author name, makes the
 * avatar invisible, and chooses the bubble background from the event's isMiddle flag. All views
 * come from AgentItemHolder.findCachedView.
 */
package app.chat.bubble;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.chat.actions.ChatState;

import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class AgentBubbleBackgroundUpdater extends Lambda implements Function0 {
    public final AgentItemHolder holder;
    /**
     * Event whose isMiddle flag picks one of two background drawables.
     */
    public final ChatState.ChatMessageEvent event;

    public AgentBubbleBackgroundUpdater(AgentItemHolder agentItemHolder, ChatState.ChatMessageEvent chatMessageEvent) {
        super(0);
        this.holder = agentItemHolder;
        this.event = chatMessageEvent;
    }

    @Override
    public Object invoke() {
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.holder.findCachedView(R.id.chatItemAuthorName);
        // The name uses ApiHelper.hide while the avatar uses makeInvisible, so the two views go
        // through different helpers.
        app.util.ApiHelper.hide(appCompatTextView);
        AvatarView avatarView = (AvatarView) this.holder.findCachedView(R.id.chatItemAuthorAvatar);
        app.util.ApiHelper.makeInvisible(avatarView);
        // For example, isMiddle true sets hs_beacon_agent_chat_middle_bubble_bg, and false sets
        // hs_beacon_agent_chat_normal_bubble_bg.
        if (this.event.isMiddle) {
            FrameLayout frameLayout = (FrameLayout) this.holder.findCachedView(R.id.chatItemBubble);
            // The drawable is loaded through the root container's context with
            // Context.getDrawable.
            frameLayout.setBackground(((RelativeLayout) this.holder.findCachedView(R.id.chatItemRootContainer)).getContext().getDrawable(R.drawable.hs_beacon_agent_chat_middle_bubble_bg));
        } else {
            FrameLayout frameLayout2 = (FrameLayout) this.holder.findCachedView(R.id.chatItemBubble);
            frameLayout2.setBackground(((RelativeLayout) this.holder.findCachedView(R.id.chatItemRootContainer)).getContext().getDrawable(R.drawable.hs_beacon_agent_chat_normal_bubble_bg));
        }
        return Unit.INSTANCE;
    }
}
