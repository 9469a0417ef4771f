/*
 * Swipe-to-refresh listener that reloads the conversation on each refresh gesture.
 */
package app.conversation.effects;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

public final class ConversationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ConversationActivity activity;

    public ConversationRefreshListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // This is the same reload entry point that ReloadFunction calls.
        this.activity.reload();
    }
}
