/*
 * No-argument callback that hands SendMessageAction.Dismiss to the view model's interpret method,
 * unlike the other actions here, which go through dispatch.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {
    public DismissAction(SendMessageActivity sendMessageActivity) {
        super(0);
        this.activity = sendMessageActivity;
    }

    @Override
    public Object invoke() {
        // Dismiss is a single shared instance, so no data travels with the request.
        this.activity.getViewModel().interpret(SendMessageAction.Dismiss.INSTANCE);
        return Unit.INSTANCE;
    }

    public final SendMessageActivity activity;
}
