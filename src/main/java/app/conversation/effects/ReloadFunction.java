/*
 * Zero-argument function wrapper around the activity's reload, for callers that take a Kotlin
 * Function0 rather than a listener.
 */
package app.conversation.effects;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadFunction extends Lambda implements Function0<Unit> {
    public final ConversationActivity activity;

    public ReloadFunction(ConversationActivity conversationActivity) {
        super(0);
        this.activity = conversationActivity;
    }

    @Override
    public Unit invoke() {
        // invoke delegates to invoke2 and returns Unit, as Function0<Unit> requires.
        invoke2();
        return Unit.INSTANCE;
    }

    public final void invoke2() {
        this.activity.reload();
    }
}
