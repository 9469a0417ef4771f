/*
 * Holds a customer attachment chat item: the open and upload-failure callbacks, a Throttle, and a
 * lazily resolved Koin dependency. The constructor's defaults mask decides whether the given
 * throttler or a new one is used. findItemView looks views up in the container view and caches
 * them by id in viewCache.
 */
package app.chat.bubble;

import android.view.View;

import app.attachment.Throttle;
import app.chat.actions.ChatState;
import app.di.DependencyComponent;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;


import org.koin.core.Koin;

public final class CustomerAttachmentViewHolder extends BaseChatViewHolder<ChatState.Attachment> implements DependencyComponent {
    /**
     * Raw map from boxed view id to view, created on the first findItemView call.
     */
    public HashMap viewCache;
    public final View containerView;
    public final Function1<ChatState.Attachment, Unit> onOpenAttachment;
    public final Function1<ChatState.Attachment, Unit> attachmentUploadFailsListener;
    public final Throttle throttler;
    public final Lazy uiLazy;

    public CustomerAttachmentViewHolder(View containerView, Function1 onOpenAttachment, Function1 attachmentUploadFailsListener,
            Throttle throttler, int defaults) {
        super(containerView);
        Throttle actualThrottler;
        // Bit 8 of the mask asks for the default throttler.
        if ((defaults & 8) != 0) {
            actualThrottler = new Throttle(0L, 1);
        } else {
            actualThrottler = throttler;
        }
        this.containerView = containerView;
        this.onOpenAttachment = onOpenAttachment;
        this.attachmentUploadFailsListener = attachmentUploadFailsListener;
        this.throttler = actualThrottler;
        // Uses CustomerImageViewHolder.CustomerUiInjector with this holder as the component; NONE
        // mode means initialisation takes no lock.
        this.uiLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new CustomerImageViewHolder.CustomerUiInjector(this, null, null));
    }

    // Looks views up in the container view once and caches them by id.
    public View findItemView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null found earlier is stored but treated as a miss, so a missing id is searched for
        // again.
        if (view == null) {
            View containerView = this.containerView;
            // Nothing is cached here; with no container the method returns null for every id.
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public Koin getKoin() {
        return app.util.ApiHelper.getKoin(this);
    }
}
