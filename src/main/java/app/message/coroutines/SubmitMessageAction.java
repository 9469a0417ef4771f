/*
 * No-argument callback that reads the message body currently typed into the form and dispatches it
 * to the view model as a ValidateMessage action. The value is read on each invoke, not when the
 * callback is built, so it reflects the latest input.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.presentation.common.widget.MessageFormView;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubmitMessageAction extends Lambda implements Function0 {
    public SubmitMessageAction(SendMessageActivity sendMessageActivity) {
        super(0);
        this.activity = sendMessageActivity;
    }

    @Override
    public Object invoke() {
        SendMessageActivity sendMessageActivity = this.activity;
        // messageForm comes from the activity's view cache and is cast to MessageFormView; only
        // the message field of formFieldValues is sent.
        sendMessageActivity.getViewModel().dispatch(new ContactFormAction.ValidateMessage(((MessageFormView) sendMessageActivity.findCachedViewById(R.id.messageForm)).formFieldValues().message));
        return Unit.INSTANCE;
    }

    public final SendMessageActivity activity;
}
