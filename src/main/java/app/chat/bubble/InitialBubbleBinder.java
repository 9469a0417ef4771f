/*
 * Callback that gives a CustomerItemHolder's bubble the agent initial-bubble background. It finds
 * the bubble and the root container through the holder's cached lookup, throws if either is
 * missing, and loads the drawable with the root container's Context.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import com.melvinia.beacon.ui.R;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;


import kotlin.Unit;

public final class InitialBubbleBinder extends kotlin.jvm.internal.Lambda implements Function0 {
    public final CustomerItemHolder holder;

    public InitialBubbleBinder(CustomerItemHolder customerItemHolder) {
        super(0);
        this.holder = customerItemHolder;
    }

    @Override
    public Object invoke() {
        // The casts to FrameLayout and then RelativeLayout must match the row layout, or a
        // ClassCastException is thrown.
        FrameLayout frameLayout = (FrameLayout) this.holder.findCachedView(R.id.chatItemBubble);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
        RelativeLayout relativeLayout = (RelativeLayout) this.holder.findCachedView(R.id.chatItemRootContainer);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "chatItemRootContainer");
        int background = R.drawable.hs_beacon_agent_chat_initial_bubble_bg;
        frameLayout.setBackground(relativeLayout.getContext().getDrawable(background));
        return Unit.INSTANCE;
    }
}
