package app.attachment;

import android.widget.ProgressBar;

import com.melvinia.beacon.internal.presentation.common.FullScreenImageActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.util.ApiHelper;

/**
 * A zero-argument callback bound to one FullScreenImageActivity. It fetches the cached
 * loadingIndicator view, passes it to ApiHelper.show and returns Unit.
 */
public final class ShowLoadingIndicator extends Lambda implements Function0 {
    public final FullScreenImageActivity activity;

    public ShowLoadingIndicator(FullScreenImageActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ProgressBar loadingIndicator = (ProgressBar) activity._$_findCachedViewById(R.id.loadingIndicator);
        ApiHelper.show(loadingIndicator);
        return Unit.INSTANCE;
    }
}
