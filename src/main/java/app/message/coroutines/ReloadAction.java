/*
 * No-argument callback that calls SendMessageActivity's static reload with the captured activity
 * and returns Unit; all reload work happens in that method.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadAction extends Lambda implements Function0 {
    public ReloadAction(SendMessageActivity sendMessageActivity) {
        super(0);
        this.activity = sendMessageActivity;
    }

    @Override
    public Object invoke() {
        SendMessageActivity.reload(this.activity);
        return Unit.INSTANCE;
    }

    public final SendMessageActivity activity;
}
