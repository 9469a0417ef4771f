/*
 * Calls ApiHelper.setGone on the stored view when its animator ends or is cancelled, so a hiding
 * animation leaves the view in the same final state either way.
 */
package app.view.binding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import common.util.ApiHelper;

import g.z.c.Intrinsics;

public final class HideOnEndListener extends AnimatorListenerAdapter {


    public void onAnimationEnd(Animator animation) {
        // Only the end path rejects a null animator.
        Intrinsics.checkNotNullParameter(animation, "animation");
        ApiHelper.setGone(view);
    }

    public void onAnimationCancel(Animator animation) {
        ApiHelper.setGone(view);
    }

    public final View view;

    public HideOnEndListener(View view) {
        this.view = view;
    }
}
