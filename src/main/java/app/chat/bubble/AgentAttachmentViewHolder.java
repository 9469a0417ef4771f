/*
 * Displays an image attachment sent by the agent in a chat item. loadImage builds a Glide request
 * with fitCenter scaling and automatic disk caching, and hands three bound callbacks
 * (AgentOnStartReference, AgentOnErrorReference, AgentOnSuccessReference) to a
 * CallbackRequestListener. Those callbacks switch between the downloading and error containers.
 * Every view lookup goes through findItemView, which fills viewCache on first use per id. The
 * StringResolver returned by getUi is fetched from Koin only when it is first read.
 */
package app.chat.bubble;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.attachment.CallbackRequestListener;
import app.attachment.StringResolver;
import app.attachment.StripQueryGlideUrl;
import app.chat.actions.ChatState;
import app.di.DependencyComponent;

import com.melvinia.beacon.ui.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;


import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class AgentAttachmentViewHolder extends BaseChatViewHolder<ChatState.Attachment> implements DependencyComponent {
    /**
     * Must be set before the retry view is clicked. ImageRetryClickListener reads the url from here at
     * click time and throws if it is still unset.
     */
    public ChatState.Attachment attachmentUi;
    /**
     * Raw map from boxed view id to view; it stays null until the first findItemView call creates
     * it.
     */
    public HashMap viewCache;
    /**
     * Root of the item layout that findItemView searches; when it is null every lookup returns
     * null.
     */
    public final View containerView;
    /**
     * Receives the attachment url and the agent image view when AgentImageClickListener handles a
     * click.
     */
    public final Function2<String, View, Unit> onImageTap;
    /**
     * Built with LazyThreadSafetyMode.NONE, so initialisation takes no lock and the first getUi
     * call should stay on a single thread.
     */
    public final Lazy uiLazy;

    /**
     * Error branch of a load: ApiHelper.hide goes to the downloading container, the retry view gets a fresh
     * listener, then ApiHelper.show goes to the error container. onStart applies the same two calls the
     * other way round.
     */
    public static final void onError(AgentAttachmentViewHolder holder) {
        LinearLayout downloadingContainer = (LinearLayout) holder.findItemView(R.id.chatItemDownloadingContainer);
        app.util.ApiHelper.hide(downloadingContainer);
        ((RelativeLayout) holder.findItemView(R.id.chatItemTapToRetry)).setOnClickListener(new ImageRetryClickListener(holder));
        LinearLayout errorContainer = (LinearLayout) holder.findItemView(R.id.chatItemImageErrorContainer);
        app.util.ApiHelper.show(errorContainer);
    }

    /**
     * Loading state: if a retry starts after an error, the error container is hidden again before
     * the spinner container is shown.
     */
    public static final void onStart(AgentAttachmentViewHolder holder) {
        LinearLayout errorContainer = (LinearLayout) holder.findItemView(R.id.chatItemImageErrorContainer);
        app.util.ApiHelper.hide(errorContainer);
        LinearLayout downloadingContainer = (LinearLayout) holder.findItemView(R.id.chatItemDownloadingContainer);
        app.util.ApiHelper.show(downloadingContainer);
    }

    // Looks views up in the container view once and caches them by id.
    public View findItemView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A lookup that found nothing is cached as null, which counts as a miss, so a missing id
        // is searched again on every call.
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

    public final void loadImage(String imageUrl) {
        ImageView imageView = (ImageView) findItemView(R.id.chatItemImageAgent);
        RequestOptions baseOptions = new RequestOptions().fitCenter();
        RequestOptions cachedRequestOptions = baseOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The three callbacks are built before the blank check so that the error callback is
        // already there for the early return.
        AgentOnStartReference doOnStart = new AgentOnStartReference(this);
        Function0 doOnError = new AgentOnErrorReference(this);
        AgentOnSuccessReference doOnSuccess = new AgentOnSuccessReference(this);
        // A blank url shows the error state right away.
        if (StringsKt.isBlank(imageUrl)) {
            // No Glide request is made on this path, so the ImageView keeps whatever it last
            // showed.
            doOnError.invoke();
            return;
        }
        // Glide.with on the image view's context ties the request to that context's lifecycle.
        RequestManager requestManager = Glide.with(imageView.getContext());
        StripQueryGlideUrl strippedImageUrl = new StripQueryGlideUrl(imageUrl);
        RequestBuilder request = requestManager.asDrawable();
        request = request.load(strippedImageUrl);
        RequestBuilder actualRequest = request.apply(cachedRequestOptions);
        // The listener has to be attached before into(), because into() starts the load.
        actualRequest.addListener(new CallbackRequestListener<>(doOnSuccess, doOnError, doOnStart));
        // Glide cancels any earlier request aimed at the same ImageView, so a recycled holder does
        // not show an old image.
        actualRequest.into(imageView);
    }

    public AgentAttachmentViewHolder(View containerView, Function2<? super String, ? super View, Unit> onImageTap) {
        super(containerView);
        this.containerView = containerView;
        // Casts the wildcard-typed function to the exact field type; the values it accepts are
        // unchanged.
        this.onImageTap = (Function2<String, View, Unit>) onImageTap;
        // Passes this holder as the Koin component, with no qualifier and no parameters.
        this.uiLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new AgentUiInjector(this, null, null));
    }

    /**
     * The first call runs AgentUiInjector; later calls return the same resolved instance.
     */
    public final StringResolver getUi() {
        return (StringResolver) this.uiLazy.getValue();
    }

    @Override
    public Koin getKoin() {
        return app.util.ApiHelper.getKoin(this);
    }

    // Resolves the StringResolver from Koin when the lazy value is first read.
    public static final class AgentUiInjector extends Lambda implements Function0 {
        public final KoinComponent component;

        @Override
        public final Object invoke() {
            // Looks up StringResolver by its Kotlin class, with no qualifier and no parameters.
            return component.getKoin().get(Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
        }

        public AgentUiInjector(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
        }
    }
}
