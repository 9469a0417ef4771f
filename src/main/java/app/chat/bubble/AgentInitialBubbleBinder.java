/*
 * Styles the first agent bubble of a group when invoked: sets the initial bubble background, fills
 * the author avatar from the item author's initials and photo, and shows the avatar. Unlike
 * AgentBubbleBinder, which hides the avatar, this binder displays it.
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

public final class AgentInitialBubbleBinder extends kotlin.jvm.internal.Lambda implements Function0 {
    public final ChatItemViewHolder holder;
    public final ChatState.Attachment item;

    @Override
    public Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.holder.findChildView(R.id.chatItemBubble);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
        RelativeLayout relativeLayout = (RelativeLayout) this.holder.findChildView(R.id.chatItemRootContainer);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "chatItemRootContainer");
        Context context = relativeLayout.getContext();
        int drawableId = R.drawable.hs_beacon_agent_chat_initial_bubble_bg;
        frameLayout.setBackground(context.getDrawable(drawableId));
        ((AvatarView) this.holder.findChildView(R.id.chatItemAuthorAvatar)).renderAvatarOrInitials(this.item.getAuthor().getInitials(), this.item.getAuthor().getPhoto());
        // This second lookup of the same id is served from the holder's view cache.
        AvatarView avatarView = (AvatarView) this.holder.findChildView(R.id.chatItemAuthorAvatar);
        Intrinsics.checkNotNullExpressionValue(avatarView, "chatItemAuthorAvatar");
        app.util.ApiHelper.show(avatarView);
        return Unit.INSTANCE;
    }

    public AgentInitialBubbleBinder(ChatItemViewHolder chatItemViewHolder, ChatState.Attachment attachment) {
        super(0);
        this.holder = chatItemViewHolder;
        this.item = attachment;
    }
}
