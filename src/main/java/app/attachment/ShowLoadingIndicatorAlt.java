/*
 * A zero-argument callback bound to one FullScreenImageActivity. invoke takes the loadingIndicator
 * view from the activity's cached lookup, casts it to ProgressBar, passes it to p_2.Z0 and returns
 * Unit, so it can be handed to Kotlin code expecting a no-argument function.
 */
package app.attachment;

import android.widget.ProgressBar;

import com.melvinia.beacon.internal.presentation.common.FullScreenImageActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import n.e.b.u.p_2;

public final class ShowLoadingIndicatorAlt extends Lambda implements Function0 {
    public final FullScreenImageActivity activity;

    public ShowLoadingIndicatorAlt(FullScreenImageActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ProgressBar loadingIndicator = (ProgressBar) activity._$_findCachedViewById(R.id.loadingIndicator);
        p_2.Z0(loadingIndicator);
        return Unit.INSTANCE;
    }
}
