/*
 * Reports a failure to open something from the conversation screen. It shows a snackbar on the
 * conversation data view and chooses the message by exception type.
 */
package app.conversation.effects;

import android.content.ActivityNotFoundException;
import android.view.View;

import app.common.ui.extensions.ViewExtensions;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenErrorFunction extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final ConversationActivity activity;

    public OpenErrorFunction(ConversationActivity conversationActivity) {
        super(1);
        this.activity = conversationActivity;
    }

    @Override
    public Unit invoke(Exception exc) {
        invoke2(exc);
        return Unit.INSTANCE;
    }

    public final void invoke2(Exception exception) {
        String str;
        Intrinsics.checkNotNullParameter(exception, "exception");
        // ActivityNotFoundException, which Android throws when no app can handle an intent, gets
        // its own not-found message; every other exception falls through to the generic message
        // below.
        if (exception instanceof ActivityNotFoundException) {
            View findView = this.activity.findView(R.id.conversationDataView);
            Intrinsics.checkNotNullExpressionValue(findView, "conversationDataView");
            // The text is read from the activity's BeaconResources, not from the activity itself.
            str = this.activity.getBeaconResources().resources.getString(R.string.hs_beacon_error_open_activity_not_found);
            Intrinsics.checkNotNullExpressionValue(str, "resources.getString(R.st…_open_activity_not_found)");
            ViewExtensions.showSnackbar(findView, str, 0, 2);
            // Returning here keeps the generic message below from also being shown.
            return;
        }
        // Any other exception, runtime ones included, shows the generic unknown-error text.
        View findView2 = this.activity.findView(R.id.conversationDataView);
        Intrinsics.checkNotNullExpressionValue(findView2, "conversationDataView");
        str = this.activity.getBeaconResources().resources.getString(R.string.hs_beacon_error_open_unknown);
        Intrinsics.checkNotNullExpressionValue(str, "resources.getString(R.st…eacon_error_open_unknown)");
        ViewExtensions.showSnackbar(findView2, str, 0, 2);
    }
}
