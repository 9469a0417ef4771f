package app.chat.bubble;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvinia.beacon.ui.R$drawable;
import com.melvinia.beacon.ui.R$id;

import kotlin.Unit;

/**
 * Always applies the initial background. There is no branch on message position.
 */
public final class InitialBubbleBinder extends g.z.c.j_2 implements g.z.b.a {
    public final CustomerItemHolder holder;

    public InitialBubbleBinder(CustomerItemHolder customerItemHolder) {
        super(0);
        this.holder = customerItemHolder;
    }

    @Override
    public Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.holder._$_findCachedViewById(R$id.chatItemBubble);
        g.z.c.i_2.d(frameLayout, "chatItemBubble");
        // The cast throws if chatItemRootContainer is not a RelativeLayout in this layout.
        RelativeLayout relativeLayout = (RelativeLayout) this.holder._$_findCachedViewById(R$id.chatItemRootContainer);
        g.z.c.i_2.d(relativeLayout, "chatItemRootContainer");
        int background = R$drawable.hs_beacon_agent_chat_initial_bubble_bg;
        Object obj = l.i.b.a.a;
        // The drawable is resolved through the root container's context.
        frameLayout.setBackground(relativeLayout.getContext().getDrawable(background));
        return Unit.INSTANCE;
    }
}
