/*
 * Adapts a Glide RequestListener to plain callbacks. onStart runs once, at construction. onSuccess
 * runs when a resource is ready, and the optional onFailure runs when a load fails. Both Glide
 * callbacks return false, so Glide still goes on with its own handling of the target afterwards.
 */
package app.attachment;

import kotlin.jvm.functions.Function0;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class CallbackRequestListener<T> implements RequestListener<T> {
    public final Function0<Unit> onFailure;
    public final Function0<Unit> onSuccess;

    /**
     * onSuccess must be non-null. onFailure and onStart may be null, and are then skipped.
     */
    public CallbackRequestListener(Function0<Unit> onSuccess, Function0<Unit> onFailure, Function0<Unit> onStart) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        if (onStart != null) {
            onStart.invoke();
        }
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        this.onSuccess.invoke();
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<T> target, boolean isFirstResource) {
        Function0<Unit> onFailure = this.onFailure;
        if (onFailure != null) {
            onFailure.invoke();
        }
        return false;
    }
}
