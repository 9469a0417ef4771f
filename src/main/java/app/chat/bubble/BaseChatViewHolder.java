/*
 * Base RecyclerView holder for chat rows, typed by the item it binds. Its padding helper gives a
 * bubble container a small or a large dp padding, then runs the matching optional callback. The
 * $default variant lets callers leave out either callback through a bit mask.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiHelper;
import kotlin.Unit;

public abstract class BaseChatViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Both paddings are converted from dp to pixels once, when the class loads.
     */
    public static final int PADDING_LARGE = ApiHelper.dpToPx(16);
    public static final int PADDING_SMALL = ApiHelper.dpToPx(6);

    public BaseChatViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * For example, mask 4 drops onCompact, mask 12 drops both callbacks, and mask 0 passes both
     * through unchanged.
     */
    public static void applyBubblePadding$default(BaseChatViewHolder baseChatViewHolder, ViewGroup viewGroup, boolean compact, Function0 onCompact, Function0 onRegular, int mask, Object handler) {
        // a set mask bit leaves out its callback; a clear one passes the given callback on
        if ((mask & 4) != 0) onCompact = null;
        if ((mask & 8) != 0) onRegular = null;
        baseChatViewHolder.applyBubblePadding(viewGroup, compact, onCompact, onRegular);
    }

    public final void applyBubblePadding(ViewGroup viewGroup, boolean compact, Function0<Unit> onCompact, Function0<Unit> onRegular) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        if (compact) {
            ApiHelper.updatePadding(viewGroup, null, PADDING_SMALL, null, null, 13);
            if (onCompact != null) {
                onCompact.invoke();
            } else {
                return;
            }
        } else {
            ApiHelper.updatePadding(viewGroup, null, PADDING_LARGE, null, null, 13);
            if (onRegular != null) {
                onRegular.invoke();
            } else {
                return;
            }
        }
    }
}
