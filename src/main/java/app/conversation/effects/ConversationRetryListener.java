/*
 * Click listener that sends a tap on any view to the activity's static onActionClicked handler,
 * the same handler that ConversationActionListener calls.
 */
package app.conversation.effects;

import android.view.View;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

public final class ConversationRetryListener implements View.OnClickListener {
    public final ConversationActivity activity;

    public ConversationRetryListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ConversationActivity.onActionClicked(this.activity);
    }
}
