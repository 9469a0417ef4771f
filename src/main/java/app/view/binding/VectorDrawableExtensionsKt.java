/*
 * Stops the animated vector drawable of an ImageView and, if asked, hides the view.
 */
package app.view.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.ApiHelper;

import kotlin.jvm.internal.Intrinsics;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class VectorDrawableExtensionsKt {
    public static final void stopVectorDrawableAnimation(ImageView $this$stopVectorDrawableAnimation, boolean hideOnEnd) {
        Intrinsics.checkNotNullParameter($this$stopVectorDrawableAnimation, "$this$stopVectorDrawableAnimation");
        Drawable drawable = $this$stopVectorDrawableAnimation.getDrawable();
        // Any other drawable type, or no drawable, is treated as null, so only the hide step can
        // apply.
        if (!(drawable instanceof AnimatedVectorDrawableCompat)) {
            drawable = null;
        }

        AnimatedVectorDrawableCompat animatedDrawable = (AnimatedVectorDrawableCompat) drawable;
        if (animatedDrawable != null) {
            // Removes the drawable's Drawable.Callback, which for an ImageView is the view itself,
            // so the drawable stops asking it to redraw.
            animatedDrawable.setCallback(null);
            animatedDrawable.stop();
        }

        // Hiding does not depend on whether an animated drawable was found.
        if (hideOnEnd) {
            ApiHelper.hide($this$stopVectorDrawableAnimation);
        }

    }
}
