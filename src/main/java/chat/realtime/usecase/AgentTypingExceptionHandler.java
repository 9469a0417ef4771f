/*
 * Coroutine exception handler whose handleException passes the caught throwable to w.a.a.c,
 * together with a fixed prefix text followed by the throwable's message.
 */
package chat.realtime.usecase;

import kotlinx.coroutines.CoroutineExceptionHandler;

import sdk.shared.util.outline.Outlined;

public final class AgentTypingExceptionHandler extends g.x.a implements CoroutineExceptionHandler {
    public AgentTypingExceptionHandler(g.x.f.b key) {
        super(key);
    }

    @Override
    public void handleException(g.x.f context, Throwable throwable) {
        // A throwable with a null message gets "null" appended, as StringBuilder.append does for a
        // null String.
        w.a.a.c(throwable, Outlined.stringBuilderOf(" AgentTypingUseCase CoroutineExceptionHandler Caught ").append(throwable.getMessage()).toString());
    }
}
