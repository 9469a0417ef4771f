/*
 * Styles an agent chat bubble when invoked: hides the author avatar, then sets the bubble's
 * background to the middle drawable when the item is grouped and to the normal drawable otherwise.
 * Views come from the holder's findChildView cache, and the result is Unit so it fits Function0.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import com.melvinia.beacon.ui.R;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;

import app.chat.actions.ChatState;

import kotlin.Unit;

public final class AgentBubbleBinder extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ChatItemViewHolder holder;
    public final ChatState.Attachment item;

    @Override
    public Object invoke() {
        FrameLayout frameLayout;
        RelativeLayout relativeLayout;
        Context context;
        int background;
        ChatItemViewHolder chatItemViewHolder = this.holder;
        boolean grouped = this.item.isGrouped;
        // The avatar and bubble views must both exist in the item layout;
        // checkNotNullExpressionValue throws if a lookup returns null.
        AvatarView avatarView = (AvatarView) chatItemViewHolder.findChildView(R.id.chatItemAuthorAvatar);
        Intrinsics.checkNotNullExpressionValue(avatarView, "chatItemAuthorAvatar");
        app.util.ApiHelper.makeInvisible(avatarView);
        // Both branches look up the same views; only the background id differs.
        if (grouped) {
            frameLayout = (FrameLayout) this.holder.findChildView(R.id.chatItemBubble);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
            relativeLayout = (RelativeLayout) this.holder.findChildView(R.id.chatItemRootContainer);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "chatItemRootContainer");
            // The root container's context loads the drawable, so it resolves against that view's
            // resources and theme.
            context = relativeLayout.getContext();
            background = R.drawable.hs_beacon_agent_chat_middle_bubble_bg;
        } else {
            frameLayout = (FrameLayout) this.holder.findChildView(R.id.chatItemBubble);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
            relativeLayout = (RelativeLayout) this.holder.findChildView(R.id.chatItemRootContainer);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "chatItemRootContainer");
            context = relativeLayout.getContext();
            background = R.drawable.hs_beacon_agent_chat_normal_bubble_bg;
        }
        frameLayout.setBackground(context.getDrawable(background));
        return Unit.INSTANCE;
    }

    public AgentBubbleBinder(ChatItemViewHolder chatItemViewHolder, ChatState.Attachment attachment) {
        super(0);
        this.holder = chatItemViewHolder;
        this.item = attachment;
    }
}
