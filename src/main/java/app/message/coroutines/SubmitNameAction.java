/*
 * No-argument callback that reads the name currently typed into the message form and dispatches it
 * to the view model as a ValidateName action. The value is read on each invoke, not when the
 * callback is built, so it reflects the latest input.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.presentation.common.widget.MessageFormView;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubmitNameAction extends Lambda implements Function0 {
    public SubmitNameAction(SendMessageActivity sendMessageActivity) {
        super(0);
        this.activity = sendMessageActivity;
    }

    @Override
    public Object invoke() {
        SendMessageActivity sendMessageActivity = this.activity;
        // messageForm comes from the activity's view cache and is cast to MessageFormView; only
        // the name field of formFieldValues is sent.
        sendMessageActivity.getViewModel().dispatch(new ContactFormAction.ValidateName(((MessageFormView) sendMessageActivity.findCachedViewById(R.id.messageForm)).formFieldValues().name));
        return Unit.INSTANCE;
    }

    public final SendMessageActivity activity;
}
