package app.chat.bubble;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvinia.beacon.ui.R$drawable;
import com.melvinia.beacon.ui.R$id;

import kotlin.Unit;

/**
 * Gives a customer attachment bubble the failed background.
 */
public final class FailedBubbleBinder extends g.z.c.j_2 implements g.z.b.a {
    public final CustomerAttachmentViewHolder holder;

    public FailedBubbleBinder(CustomerAttachmentViewHolder customerAttachmentViewHolder) {
        super(0);
        this.holder = customerAttachmentViewHolder;
    }

    @Override
    public Object invoke() {
        // Views come from findItemView here, not from a lookup cache.
        FrameLayout frameLayout = (FrameLayout) this.holder.findItemView(R$id.chatItemBubble);
        g.z.c.i_2.d(frameLayout, "chatItemBubble");
        // The root is cast to ConstraintLayout here, not RelativeLayout. A layout with a different
        // root type throws ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) this.holder.findItemView(R$id.chatItemRootContainer);
        g.z.c.i_2.d(constraintLayout, "chatItemRootContainer");
        int background = R$drawable.hs_beacon_customer_chat_normal_bubble_failed_bg;
        Object obj = l.i.b.a.a;
        // The drawable is resolved through the root container's context.
        frameLayout.setBackground(constraintLayout.getContext().getDrawable(background));
        return Unit.INSTANCE;
    }
}
