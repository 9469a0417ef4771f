/*
 * Zero-argument action that ends navigation by calling closeNavigation on the held
 * CustomNavigateActivity and returning Unit, as a Kotlin Function0 must. It keeps no state beyond
 * that activity.
 */
package app.ui.navigate;

import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NavigateCloseAction extends Lambda implements Function0 {
    public final CustomNavigateActivity activity;

    public NavigateCloseAction(CustomNavigateActivity customNavigateActivity) {
        super(0);
        this.activity = customNavigateActivity;
    }

    @Override
    public Object invoke() {
        this.activity.closeNavigation();
        return Unit.INSTANCE;
    }
}
