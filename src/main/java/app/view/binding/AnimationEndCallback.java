package app.view.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Each time onAnimationEnd fires, the same drawable is started again through imageView's queue, so the
 * restart happens after this callback returns.
 */
public final class AnimationEndCallback extends Animatable2Compat.AnimationCallback {
    // posts a restart of the animation on the image view
    @Override
    public void onAnimationEnd(Drawable drawable) {
        StartAnimationAction startAction = new StartAnimationAction(this.drawable);
        this.imageView.post(new ActionRunnable(startAction));
    }

    public final AnimatedVectorDrawableCompat drawable;
    public final ImageView imageView;

    public AnimationEndCallback(AnimatedVectorDrawableCompat drawable, ImageView imageView) {
        this.drawable = drawable;
        this.imageView = imageView;
    }
}
