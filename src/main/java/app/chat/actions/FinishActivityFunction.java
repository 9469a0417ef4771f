/*
 * Function reference to ChatActivity.finish. Invoking it finishes the bound activity and returns
 * Unit.
 */
package app.chat.actions;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FinishActivityFunction extends FunctionReferenceImpl implements Function0 {
    public FinishActivityFunction(ChatActivity chatActivity) {
        // Arity 0 with signature finish()V names the referenced method; the activity is kept as
        // the inherited receiver.
        super(0, chatActivity, ChatActivity.class, "finish", "finish()V", 0);
    }

    @Override
    public Object invoke() {
        ((ChatActivity) this.receiver).finish();
        return Unit.INSTANCE;
    }
}
