/*
 * Click listener that forwards any tap to the activity's static onActionClicked handler; the
 * clicked view is ignored.
 */
package app.conversation.effects;

import android.view.View;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

public final class ConversationActionListener implements View.OnClickListener {
    public final ConversationActivity activity;

    public ConversationActionListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ConversationActivity.onActionClicked(this.activity);
    }
}
