/*
 * Runs the optional onEnd callback first and only then shows or hides the view as visible says, so
 * the callback runs before the visibility changes.
 */
package app.view.binding;

import android.view.View;

import common.util.ApiHelper;

import kotlin.Unit;

import g.z.b.Function0;
import g.z.c.Lambda;

public final class ToggleVisibilityAction extends Lambda implements Function0 {
    public final View view;
    public final Function0 onEnd;
    public final boolean visible;

    @Override
    public Object invoke() {
        Function0 callback = onEnd;
        if (callback != null) {
            callback.invoke();
        }

        // A false visible hides the view; true shows it.
        if (!visible) {
            ApiHelper.hide(view);
        } else {
            ApiHelper.show(view);
        }

        return Unit.INSTANCE;
    }

    public ToggleVisibilityAction(View view, Function0 onEnd, boolean visible) {
        super(0);
        this.view = view;
        this.onEnd = onEnd;
        this.visible = visible;
    }
}
