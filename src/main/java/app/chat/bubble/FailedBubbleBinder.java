/*
 * Callback that paints a customer attachment bubble with the failed-bubble background. It looks up
 * the bubble and the root container through the holder's findItemView, throws if either is absent,
 * and loads the drawable with the root container's Context.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import com.melvinia.beacon.ui.R;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;


import kotlin.Unit;

public final class FailedBubbleBinder extends kotlin.jvm.internal.Lambda implements Function0 {
    public final CustomerAttachmentViewHolder holder;

    public FailedBubbleBinder(CustomerAttachmentViewHolder customerAttachmentViewHolder) {
        super(0);
        this.holder = customerAttachmentViewHolder;
    }

    @Override
    public Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.holder.findItemView(R.id.chatItemBubble);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
        ConstraintLayout constraintLayout = (ConstraintLayout) this.holder.findItemView(R.id.chatItemRootContainer);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "chatItemRootContainer");
        int background = R.drawable.hs_beacon_customer_chat_normal_bubble_failed_bg;
        // Context.getDrawable resolves the drawable against that Context's theme, so the root
        // container decides how the drawable is themed.
        frameLayout.setBackground(constraintLayout.getContext().getDrawable(background));
        return Unit.INSTANCE;
    }
}
