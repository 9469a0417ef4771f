/*
 * Holder for unfurled link previews. It looks up the title, the description and the root container
 * once, in the constructor, instead of through a per-id cache.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;

import com.melvinia.beacon.ui.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.actions.ChatState.ChatUnfurledEvent;

public final class UnfurledMediaHolder extends BaseChatViewHolder<ChatUnfurledEvent> {
    public final TextView titleView;
    public final TextView descriptionView;
    public final ViewGroup containerView;

    /**
     * Each lookup throws if the id is absent from the view, and each cast throws if the view has
     * another type, so the layout must contain all three. Here containerView is the inner root
     * container, not the item view.
     */
    public UnfurledMediaHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.chatItemUnfurledTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.chatItemUnfurledTitle)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.chatItemUnfurledDescription);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.c…tItemUnfurledDescription)");
        this.descriptionView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.chatItemRootContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.chatItemRootContainer)");
        this.containerView = (ViewGroup) findViewById3;
    }
}
