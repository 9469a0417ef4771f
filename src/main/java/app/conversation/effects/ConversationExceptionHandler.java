/*
 * Handles uncaught coroutine failures on the conversation screen: each exception is logged through
 * Timber and turned into a FailureState on the reducer, so the screen shows an error state instead
 * of the exception escaping.
 */
package app.conversation.effects;

import app.viewmodel.state.ViewState;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationReducer;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;

public final class ConversationExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ConversationReducer reducer;

    public ConversationExceptionHandler(CoroutineContext.Key<?> key, ConversationReducer conversationReducer) {
        super(key);
        this.reducer = conversationReducer;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // The empty argument array means the message is logged without format arguments.
        Timber.e(exception, "CoroutineExceptionHandler Caught " + exception, new Object[0]);
        this.reducer.setViewState(new ViewState.FailureState(exception));
    }
}
