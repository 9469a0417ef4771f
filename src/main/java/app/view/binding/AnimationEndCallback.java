package app.view.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import l.x.a.a.AnimatedVectorDrawableCompat;
import l.x.a.a.c;

/**
 * Each time a() fires, the same drawable is started again through imageView's queue, so the
 * restart happens after this callback returns.
 */
public final class AnimationEndCallback extends c {
    // posts a restart of the animation on the image view
    @Override
    public void a(Drawable drawable) {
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
