/*
 * Leaves the send-message screen for the conversations list: it starts ConversationsActivity with
 * the captured activity as context, then finishes that activity.
 */
package app.message.coroutines;

import android.content.Context;
import android.content.Intent;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenConversationsAction extends Lambda implements Function0 {
    public OpenConversationsAction(SendMessageActivity sendMessageActivity) {
        super(0);
        this.activity = sendMessageActivity;
    }

    @Override
    public Object invoke() {
        Context context = this.activity;
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Starting first keeps a live context for startActivity; finishing afterwards means Back
        // from the conversations list does not return to this screen.
        context.startActivity(new Intent(context, ConversationsActivity.class));
        this.activity.finish();
        return Unit.INSTANCE;
    }

    public final SendMessageActivity activity;
}
