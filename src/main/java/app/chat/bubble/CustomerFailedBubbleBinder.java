package app.chat.bubble;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvinia.beacon.ui.R$drawable;
import com.melvinia.beacon.ui.R$id;

import kotlin.Unit;

/**
 * Gives a customer bubble the failed initial background. The drawable is resolved with the root
 * container's context.
 */
public final class CustomerFailedBubbleBinder extends g.z.c.j_2 implements g.z.b.a {
    public final CustomerAttachmentViewHolder holder;

    @Override // g.z.b.a
    public Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.holder.findItemView(R$id.chatItemBubble);
        g.z.c.i_2.d(frameLayout, "chatItemBubble");
        ConstraintLayout constraintLayout = (ConstraintLayout) this.holder.findItemView(R$id.chatItemRootContainer);
        g.z.c.i_2.d(constraintLayout, "chatItemRootContainer");
        // The context comes from the root container, not from the bubble that receives the
        // background.
        Context context = constraintLayout.getContext();
        int i = R$drawable.hs_beacon_customer_chat_initial_bubble_failed_bg;
        Object obj = l.i.b.a.a;
        frameLayout.setBackground(context.getDrawable(i));
        return Unit.INSTANCE;
    }

    public CustomerFailedBubbleBinder(CustomerAttachmentViewHolder customerAttachmentViewHolder) {
        super(0);
        this.holder = customerAttachmentViewHolder;
    }
}
