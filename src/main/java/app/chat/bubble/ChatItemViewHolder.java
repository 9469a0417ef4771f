/*
 * View holder for a chat attachment item. It keeps the open callback and throttler that its click
 * listeners use, and caches child views by id for the bubble binders.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import android.view.View;

import java.util.HashMap;

import app.attachment.Throttle;
import app.chat.actions.ChatState;
import app.di.DependencyComponent;

import kotlin.Unit;

public final class ChatItemViewHolder extends BaseChatViewHolder<ChatState.Attachment> implements DependencyComponent {
    public HashMap _$_findViewCache;
    public final View containerView;
    public final Function1<ChatState.Attachment, Unit> onOpenAttachment;

    public final Throttle throttler;

    @Override // app.di.DependencyComponent
    public org.koin.core.Koin getKoin() {
        return app.util.ApiHelper.getKoin(this);
    }

    /**
     * Returns the cached view for viewId, otherwise looks it up in containerView and caches it. If
     * containerView is null, it returns null without caching; an id the layout lacks stores null,
     * so that id is searched again on the next call.
     */
    public View findChildView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            View view2 = this.containerView;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }
        return view;
    }

    public ChatItemViewHolder(View view, Function1 onOpenAttachment, Throttle throttle, int defaults) {
        super(view);
        // bit 4 of defaults requests a default throttler instead of the given one
        Throttle throttler;
        if ((defaults & 4) != 0) {
            throttler = new Throttle(0L, 1);
        } else {
            throttler = throttle;
        }
        // These checks run after the default is chosen, so with bit 4 set a null throttle argument
        // is accepted.
        Intrinsics.checkNotNullParameter(view, "containerView");
        Intrinsics.checkNotNullParameter(onOpenAttachment, "onOpenAttachment");
        Intrinsics.checkNotNullParameter(throttler, "throttler");
        this.containerView = view;
        this.onOpenAttachment = onOpenAttachment;
        this.throttler = throttler;
    }
}
