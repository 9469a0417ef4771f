/*
 * One-argument callback that turns a boolean into a lifecycle action for the ChatActivity's view
 * model: true pauses, false resumes.
 */
package app.chat.actions;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DraftToggleListener extends Lambda implements Function1 {
    public final ChatActivity activity;

    public DraftToggleListener(ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public Object invoke(Object o) {
        // Unboxing a null argument throws NullPointerException, and a non-Boolean throws
        // ClassCastException.
        boolean pause = (Boolean) o;
        this.activity.getViewModel().process(pause ? ChatAction.Pause.INSTANCE : ChatAction.Resume.INSTANCE);
        return Unit.INSTANCE;
    }
}
