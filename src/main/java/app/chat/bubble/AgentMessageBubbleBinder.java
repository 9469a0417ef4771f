/*
 * Styles one agent message row when invoked as a no-argument Kotlin function. It picks the bubble
 * drawable from the item's isInitial flag, sets it on chatItemBubble, and then passes the author
 * avatar to ApiHelper.makeInvisible. All views come through holder.findCachedView. The holder and
 * the item are fixed at construction, so each instance styles exactly one binding.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import com.melvinia.beacon.ui.R;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.chat.actions.ChatState.ChatMessageEvent;
import app.util.ApiHelper;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;

import kotlin.Unit;

/**
 * Sets the agent bubble background from item.isInitial, then updates the avatar's visibility. Both
 * branches resolve the drawable through the root container's context.
 */
public final class AgentMessageBubbleBinder extends kotlin.jvm.internal.Lambda implements Function0 {
    public final AgentItemHolder holder;
    public final ChatMessageEvent item;

    public AgentMessageBubbleBinder(AgentItemHolder agentItemHolder, ChatMessageEvent chatMessageEvent) {
        // Arity 0 marks this Lambda as a no-argument Function0.
        super(0);
        this.holder = agentItemHolder;
        this.item = chatMessageEvent;
    }

    @Override
    public Object invoke() {
        // Example: a message whose previous row has another author has isInitial true and gets
        // hs_beacon_agent_chat_initial_bubble_bg; the second message in a run by one author gets
        // the normal background.
        FrameLayout frameLayout;
        int background;
        // Initial messages get the initial background; every other message gets the normal one.
        if (this.item.isInitial) {
            // These casts throw if the layout declares these ids with other view types.
            frameLayout = (FrameLayout) this.holder.findCachedView(R.id.chatItemBubble);
            // Fails with the name chatItemBubble if the cached lookup returns null.
            Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
            RelativeLayout relativeLayout = (RelativeLayout) this.holder.findCachedView(R.id.chatItemRootContainer);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "chatItemRootContainer");
            background = R.drawable.hs_beacon_agent_chat_initial_bubble_bg;
            // Context.getDrawable resolves the drawable against that context's theme.
            frameLayout.setBackground(relativeLayout.getContext().getDrawable(background));
        } else {
            frameLayout = (FrameLayout) this.holder.findCachedView(R.id.chatItemBubble);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
            RelativeLayout relativeLayout2 = (RelativeLayout) this.holder.findCachedView(R.id.chatItemRootContainer);
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "chatItemRootContainer");
            background = R.drawable.hs_beacon_agent_chat_normal_bubble_bg;
            frameLayout.setBackground(relativeLayout2.getContext().getDrawable(background));
        }
        // This runs after either branch, so the avatar is updated whatever the bubble style.
        AvatarView avatarView = (AvatarView) this.holder.findCachedView(R.id.chatItemAuthorAvatar);
        Intrinsics.checkNotNullExpressionValue(avatarView, "chatItemAuthorAvatar");
        ApiHelper.makeInvisible(avatarView);
        // Function0.invoke must return an Object, so Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
