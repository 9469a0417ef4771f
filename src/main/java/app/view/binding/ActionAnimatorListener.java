/*
 * Runs a stored no-argument action when an animator ends and again when it is cancelled, so the
 * same follow-up code runs whichever way the animation stops.
 */
package app.view.binding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import g.z.b.Function0;
import g.z.c.Intrinsics;

public final class ActionAnimatorListener extends AnimatorListenerAdapter {


    /**
     * Only the end path checks that the animator is non-null before running the action.
     */
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.action.invoke();
    }

    public void onAnimationCancel(Animator animation) {
        this.action.invoke();
    }

    public final Function0 action;

    public ActionAnimatorListener(Function0 action) {
        this.action = action;
    }
}
