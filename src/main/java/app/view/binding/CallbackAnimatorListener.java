/*
 * Calls one stored no-argument callback both when an animator finishes and when it is cancelled,
 * so cleanup tied to the animation runs on either outcome.
 */
package app.view.binding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Only this path checks that the animator is non-null; the cancel path skips that check.
     */
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.action.invoke();
    }

    public void onAnimationCancel(Animator animation) {
        this.action.invoke();
    }

    public final Function0 action;

    public CallbackAnimatorListener(Function0 action) {
        this.action = action;
    }


}
