/*
 * Answers the refresh layout's isReadyForPull check with the conversations data view's canScroll
 * result.
 */
package conversations;

import com.melvinia.beacon.internal.presentation.common.widget.BeaconDataView;
import com.melvinia.beacon.internal.presentation.common.widget.refreshlayout.ViewDelegate;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;
import com.melvinia.beacon.ui.R;

public final class ConversationsViewDelegate implements ViewDelegate {

  public final ConversationsActivity activity;

  public ConversationsViewDelegate(ConversationsActivity conversationsActivity) {
    this.activity = conversationsActivity;
  }

  @Override
  public boolean isReadyForPull() {
    // The answer is worked out again on every call, so it follows the data view's current scroll
    // state.
    return ((BeaconDataView) this.activity.findCachedViewById(R.id.conversationsDataView)).canScroll();
  }
}
