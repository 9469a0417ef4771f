/*
 * No-argument callback that asks the view model to load the contact form again by dispatching
 * RetryLoadForm; the action carries no data, so each call sends the same shared instance.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryAction extends Lambda implements Function0 {
    public RetryAction(SendMessageActivity sendMessageActivity) {
        super(0);
        this.activity = sendMessageActivity;
    }

    @Override
    public Object invoke() {
        this.activity.getViewModel().dispatch(ContactFormAction.RetryLoadForm.INSTANCE);
        return Unit.INSTANCE;
    }

    public final SendMessageActivity activity;
}
