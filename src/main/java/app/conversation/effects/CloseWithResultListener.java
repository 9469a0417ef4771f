/*
 * Click listener that ends the conversation activity with RESULT_OK.
 */
package app.conversation.effects;

import android.app.Activity;
import android.view.View;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

public final class CloseWithResultListener implements View.OnClickListener {
    public final ConversationActivity activity;

    public CloseWithResultListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Close the screen and report a successful result to the caller
        this.activity.setResult(Activity.RESULT_OK);
        // setResult runs before finish, so the result is already set when the activity closes and
        // it reaches the activity that started this one.
        this.activity.finish();
    }
}
