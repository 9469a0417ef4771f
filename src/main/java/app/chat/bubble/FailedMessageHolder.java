/*
 * View holder for customer messages whose retries go out through failsListener. It caches child
 * views by id, reaches dependency injection through ApiHelper.getKoin, and resolves a
 * StringResolver lazily the first time repository is read. Each holder has one clickThrottle,
 * built with 1000L, so every click that FailedMessageClickListener routes through this holder
 * shares that throttle's state.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import android.view.View;

import java.util.HashMap;

import kotlin.Unit;

import app.attachment.Throttle;
import app.chat.actions.ChatState.ChatMessageEvent;
import app.di.DependencyComponent;
import app.util.ApiHelper;

/**
 * Holder for a customer message. A click on a failed one passes it back through failsListener.
 */
public final class FailedMessageHolder extends BaseChatViewHolder<ChatMessageEvent> implements DependencyComponent {
    public final Throttle clickThrottle;
    public HashMap _$_findViewCache;
    public final View containerView;
    public final Function1<ChatMessageEvent, Unit> failsListener;
    public final kotlin.Lazy repository;

    /**
     * Same id cache as the other holders: a null lookup result is stored but reads back as a miss,
     * so that id is searched again on the next call.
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

    @Override
    public org.koin.core.Koin getKoin() {
        return ApiHelper.getKoin(this);
    }

    public FailedMessageHolder(View view, Function1<? super ChatMessageEvent, Unit> failsListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "containerView");
        Intrinsics.checkNotNullParameter(failsListener, "failsListener");
        this.containerView = view;
        this.failsListener = (Function1<ChatMessageEvent, Unit>) failsListener;
        // LazyThreadSafetyMode.NONE does no locking, so repository must first be read from a
        // single thread; the Koin lookup in RepositoryResolver runs on that read, not here.
        this.repository = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new RepositoryResolver(this, null, null));
        this.clickThrottle = new Throttle(1000L);
    }
}
