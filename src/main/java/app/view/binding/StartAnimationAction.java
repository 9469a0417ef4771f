/*
 * A function reference to start() bound to one AnimatedVectorDrawableCompat. Invoking it starts
 * that drawable, which lets the start be wrapped in ActionRunnable and posted to a view.
 */
package app.view.binding;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class StartAnimationAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        ((AnimatedVectorDrawableCompat) this.receiver).start();
        return Unit.INSTANCE;
    }

    public StartAnimationAction(AnimatedVectorDrawableCompat drawable) {
        // The superclass stores the drawable as the bound receiver, which invoke reads back and
        // casts.
        super(0, drawable, AnimatedVectorDrawableCompat.class, "start", "start()V", 0);
    }
}
