/*
 * Tells the refresh layout whether a pull gesture may start, based on the conversation data view.
 */
package app.conversation.effects;

import com.melvinia.beacon.internal.presentation.common.widget.BeaconDataView;
import com.melvinia.beacon.internal.presentation.common.widget.refreshlayout.ViewDelegate;
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;
import com.melvinia.beacon.ui.R;

public final class ConversationPullDelegate implements ViewDelegate {
    public final ConversationActivity activity;

    public ConversationPullDelegate(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isReadyForPull() {
        // Returns the data view's canScroll result directly; the view is found by id on each call
        // and cast to BeaconDataView.
        return ((BeaconDataView) this.activity.findView(R.id.conversationDataView)).canScroll();
    }
}
