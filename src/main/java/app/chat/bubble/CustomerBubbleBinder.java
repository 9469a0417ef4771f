/*
 * Styles a customer chat bubble when invoked by setting its background to the normal customer
 * drawable; the avatar is not touched.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import com.melvinia.beacon.ui.R;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;


import kotlin.Unit;

public final class CustomerBubbleBinder extends kotlin.jvm.internal.Lambda implements Function0 {
    public final CustomerAttachmentViewHolder holder;

    @Override
    public Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.holder.findItemView(R.id.chatItemBubble);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
        // Customer items use a ConstraintLayout root here, unlike the RelativeLayout root the
        // agent binders expect; the cast fails if the layout differs.
        ConstraintLayout constraintLayout = (ConstraintLayout) this.holder.findItemView(R.id.chatItemRootContainer);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "chatItemRootContainer");
        // The root's context loads the drawable, and each lookup throws if its view is missing
        // from the layout.
        Context context = constraintLayout.getContext();
        int drawableId = R.drawable.hs_beacon_customer_chat_normal_bubble_bg;
        frameLayout.setBackground(context.getDrawable(drawableId));
        return Unit.INSTANCE;
    }

    public CustomerBubbleBinder(CustomerAttachmentViewHolder customerAttachmentViewHolder) {
        super(0);
        this.holder = customerAttachmentViewHolder;
    }
}
