/*
 * Adapts handleEvent to a Kotlin one-argument function. invoke casts its argument to Message,
 * forwards it to the bound activity and returns Unit.
 */
package app.attachment;

import app.viewmodel.state.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EventHandler extends Lambda implements Function1 {
    public final BeaconBaseActivity activity;

    public EventHandler(BeaconBaseActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        Message event = (Message) value;
        activity.handleEvent(event);
        return Unit.INSTANCE;
    }
}
