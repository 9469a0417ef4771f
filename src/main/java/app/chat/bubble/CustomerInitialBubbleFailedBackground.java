package app.chat.bubble;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CustomerInitialBubbleFailedBackground extends Lambda implements Function0 {
    public final CustomerAttachmentViewHolder2 holder;

    public CustomerInitialBubbleFailedBackground(CustomerAttachmentViewHolder2 customerAttachmentViewHolder) {
        super(0);
        this.holder = customerAttachmentViewHolder;
    }

    @Override
    public Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.holder.findItemView(R.id.chatItemBubble);
        // Same casts as the normal failed background: the root must be a ConstraintLayout and the
        // bubble a FrameLayout. Only the drawable differs.
        frameLayout.setBackground(((ConstraintLayout) this.holder.findItemView(R.id.chatItemRootContainer)).getContext().getDrawable(R.drawable.hs_beacon_customer_chat_initial_bubble_failed_bg));
        return Unit.INSTANCE;
    }
}
