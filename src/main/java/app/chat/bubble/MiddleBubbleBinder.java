/*
 * When invoked, looks up the bubble and the root container through the holder's view cache and
 * throws if either is missing. It then sets the bubble's background from a drawable loaded with
 * the root container's Context, and isMiddle, fixed when the callback is built, picks that
 * drawable.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import com.melvinia.beacon.ui.R;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;


import kotlin.Unit;

/**
 * Chooses between the middle and normal bubble backgrounds of an CustomerItemHolder. Both
 * are agent drawables.
 */
public final class MiddleBubbleBinder extends kotlin.jvm.internal.Lambda implements Function0 {
    public final CustomerItemHolder holder;
    public final boolean isMiddle;

    /**
     * isMiddle true gives the middle drawable and false the normal one; for example,
     * MiddleBubbleBinder(holder, false) always sets hs_beacon_agent_chat_normal_bubble_bg.
     */
    public MiddleBubbleBinder(CustomerItemHolder customerItemHolder, boolean isMiddle) {
        super(0);
        this.holder = customerItemHolder;
        this.isMiddle = isMiddle;
    }

    @Override
    public Object invoke() {
        FrameLayout frameLayout;
        int background;
        // Both branches run the same lookups and differ only in the drawable id.
        if (this.isMiddle) {
            frameLayout = (FrameLayout) this.holder.findCachedView(R.id.chatItemBubble);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
            RelativeLayout relativeLayout = (RelativeLayout) this.holder.findCachedView(R.id.chatItemRootContainer);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "chatItemRootContainer");
            background = R.drawable.hs_beacon_agent_chat_middle_bubble_bg;
            frameLayout.setBackground(relativeLayout.getContext().getDrawable(background));
        } else {
            frameLayout = (FrameLayout) this.holder.findCachedView(R.id.chatItemBubble);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
            RelativeLayout relativeLayout2 = (RelativeLayout) this.holder.findCachedView(R.id.chatItemRootContainer);
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "chatItemRootContainer");
            background = R.drawable.hs_beacon_agent_chat_normal_bubble_bg;
            frameLayout.setBackground(relativeLayout2.getContext().getDrawable(background));
        }
        // Unlike AgentMessageBubbleBinder, this never touches the avatar.
        return Unit.INSTANCE;
    }
}
