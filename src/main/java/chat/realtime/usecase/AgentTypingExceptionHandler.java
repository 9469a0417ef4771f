package chat.realtime.usecase;

import kotlinx.coroutines.CoroutineExceptionHandler;

import sdk.shared.util.outline.Outlined;

public final class AgentTypingExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public AgentTypingExceptionHandler(kotlin.coroutines.CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable throwable) {
        // Passes the throwable to w.a.a.c without rethrowing; a null message appears as "null" in
        // the text.
        timber.log.Timber.e(throwable, Outlined.stringBuilderOf(" AgentTypingUseCase CoroutineExceptionHandler Caught ").append(throwable.getMessage()).toString());
    }
}
