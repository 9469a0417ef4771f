/*
 * Shows or hides a view through ApiHelper when invoked, so a fixed visibility change can be passed
 * around as a no-argument function.
 */
package app.view.binding;

import android.view.View;

import app.util.ApiHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewVisibilityAction extends Lambda implements Function0 {
    public final View view;
    public final boolean visible;

    @Override
    public Object invoke() {
        if (visible) {
            ApiHelper.show(view);
        } else {
            ApiHelper.hide(view);
        }

        return Unit.INSTANCE;
    }


    public ViewVisibilityAction(boolean visible, View view) {
        super(0);
        this.visible = visible;
        this.view = view;
    }
}
