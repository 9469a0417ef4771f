/*
 * Coroutine exception handler for the send-message reducer: an uncaught throwable in a coroutine
 * whose context holds this element is logged through Timber and turned into a FailureState on the
 * reducer.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.presentation.ui.message.SendMessageReducer;
import app.viewmodel.state.ViewState.FailureState;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import timber.log.Timber;

public final class SendMessageExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        Timber.e(throwable, "BeaconSendMessageReducer CoroutineExceptionHandler Caught " + throwable, new Object[0]);
        // Logging comes first, so the throwable is recorded even if setting the view state throws.
        this.reducer.setViewState(new FailureState(throwable));
    }

    public SendMessageExceptionHandler(CoroutineContext.Key<?> key, SendMessageReducer reducer) {
        // The key comes from the caller; the coroutine context finds this handler through it.
        super(key);
        this.reducer = reducer;
    }

    public final SendMessageReducer reducer;
}
