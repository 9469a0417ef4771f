/*
 * Binds one customer image attachment row as a BaseChatViewHolder over ChatState.Attachment, and
 * also joins Koin through DependencyComponent. It keeps the two callbacks passed in and finds
 * child views through a per-holder id cache in findItemView. It also holds a lazy StringResolver,
 * which CustomerUiInjector fetches from the holder's own Koin the first time the value is read.
 */
package app.chat.bubble;

import android.view.View;

import app.attachment.StringResolver;
import app.chat.actions.ChatState;
import app.di.DependencyComponent;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;


import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * Holder for a customer-sent image attachment. Taps go to onImageTap and failed uploads go to
 * attachmentUploadFailsListener.
 */
public final class CustomerImageViewHolder extends BaseChatViewHolder<ChatState.Attachment> implements DependencyComponent {
    /**
     * A raw map from Integer view id to View, created on the first findItemView call and never
     * cleared.
     */
    public HashMap viewCache;
    public final View containerView;
    public final Function1<ChatState.Attachment, Unit> attachmentUploadFailsListener;
    public final Function2<String, View, Unit> onImageTap;
    /**
     * The CustomerUiInjector given to this lazy value receives the holder as its KoinComponent, so
     * the lookup goes through getKoin below.
     */
    public final Lazy uiLazy;

    /**
     * Acts on the whole item view, not on a child found through findItemView.
     * CustomerSuccessFunction and the three other image-loaded references all route here.
     */
    public static final void onSuccessLoadingImage(CustomerImageViewHolder holder) {
        View itemView = holder.itemView;
        app.util.ApiHelper.show(itemView);
    }

    // Looks views up in the container view once and caches them by id.
    public View findItemView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // Example: on a fresh holder, findItemView(id) misses, runs findViewById on containerView
        // and caches the result; a second call with the same id returns that view without
        // searching.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View containerView = this.containerView;
            // A null container returns null and caches nothing.
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(id);
            // A missing id stores null, which reads back as a miss and is searched again next
            // time.
            viewCache.put(id, view);
        }
        return view;
    }

    public CustomerImageViewHolder(View containerView, Function1<? super ChatState.Attachment, Unit> attachmentUploadFailsListener,
            Function2<? super String, ? super View, Unit> onImageTap) {
        // containerView is passed to the base holder and also kept here as the root that
        // findItemView searches.
        super(containerView);
        this.containerView = containerView;
        // Unchecked narrowing of the wildcard types. It holds because the callers pass only an
        // Attachment, or a String and a View.
        this.attachmentUploadFailsListener = (Function1<ChatState.Attachment, Unit>) attachmentUploadFailsListener;
        this.onImageTap = (Function2<String, View, Unit>) onImageTap;
        // NONE takes no lock, so the lazy value must be read from one thread only.
        this.uiLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new CustomerUiInjector(this, null, null));
    }

    @Override
    public Koin getKoin() {
        return app.util.ApiHelper.getKoin(this);
    }

    // Resolves the StringResolver from Koin when the lazy value is first read.
    public static final class CustomerUiInjector extends Lambda implements Function0 {
        /**
         * Koin's get throws if no StringResolver definition is registered, so that failure shows
         * up on the first read of uiLazy.
         */
        public final KoinComponent component;

        @Override
        public final Object invoke() {
            // The qualifier and parameters given to the constructor are dropped; the lookup always
            // passes null for both.
            return component.getKoin().get(Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
        }

        public CustomerUiInjector(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }
    }
}
