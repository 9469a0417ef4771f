package app.view.binding;

import kotlin.Unit;

import g.z.b.Function0;
import g.z.c.h;

import l.x.a.a.AnimatedVectorDrawableCompat;

/**
 * Calls start() on the drawable given to the constructor and returns Unit, which passes
 * ActionRunnable's non-null check.
 */
public final class StartAnimationAction extends h implements Function0 {
    @Override
    public Object invoke() {
        ((AnimatedVectorDrawableCompat) this.receiver).start();
        return Unit.INSTANCE;
    }

    public StartAnimationAction(AnimatedVectorDrawableCompat drawable) {
        super(0, drawable, AnimatedVectorDrawableCompat.class, "start", "start()V", 0);
    }
}
