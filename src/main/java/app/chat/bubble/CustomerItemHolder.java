/*
 * View holder for customer rows typed on ChatUnfurledEvent. InitialBubbleBinder and
 * MiddleBubbleBinder reach its bubble and root container through findCachedView, which fills an
 * id-to-view cache on first use.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import java.util.HashMap;

import app.chat.actions.ChatState.ChatUnfurledEvent;

public final class CustomerItemHolder extends BaseChatViewHolder<ChatUnfurledEvent> {
    public HashMap _$_findViewCache;
    public final View containerView;

    /**
     * A missing id stores null, which reads back as a miss, so findViewById runs again on every
     * later call for that id.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View containerView2 = this.containerView;
            if (containerView2 == null) {
                return null;
            }
            view = containerView2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public View findCachedView(int id) { return _$_findCachedViewById(id); }

    public CustomerItemHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "containerView");
        this.containerView = view;
    }
}
