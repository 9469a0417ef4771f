/*
 * Function that, when invoked, sets the customer bubble's background to the initial failed
 * drawable. The drawable is loaded through the context of the root container, which is cast to
 * ConstraintLayout.
 */
package app.chat.bubble;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CustomerInitialBubbleFailedBackground extends Lambda implements Function0 {
    public final CustomerImageViewHolder holder;

    public CustomerInitialBubbleFailedBackground(CustomerImageViewHolder customerImageViewHolder) {
        super(0);
        this.holder = customerImageViewHolder;
    }

    @Override
    public Object invoke() {
        FrameLayout frameLayout = (FrameLayout) this.holder.findItemView(R.id.chatItemBubble);
        // Uses hs_beacon_customer_chat_initial_bubble_failed_bg; CustomerFailedBubbleBackground
        // sets the normal failed drawable on the same bubble instead.
        frameLayout.setBackground(((ConstraintLayout) this.holder.findItemView(R.id.chatItemRootContainer)).getContext().getDrawable(R.drawable.hs_beacon_customer_chat_initial_bubble_failed_bg));
        return Unit.INSTANCE;
    }
}
