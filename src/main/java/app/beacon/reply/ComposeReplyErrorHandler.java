/*
 * Coroutine exception handler for the compose-reply reducer. When a coroutine fails, the throwable
 * goes to the call on the first line of handleException together with a message naming the
 * reducer. The reducer's view state is then replaced by a FailureState that holds that throwable.
 */
package app.beacon.reply;

import app.viewmodel.state.FailureState;

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyReducer;

import g.x.f;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ComposeReplyErrorHandler extends g.x.a implements CoroutineExceptionHandler {

    public final ComposeReplyReducer reducer;

    public ComposeReplyErrorHandler(f.b key, ComposeReplyReducer composeReplyReducer) {
        super(key);
        this.reducer = composeReplyReducer;
    }

    @Override
    public void handleException(f context, Throwable throwable) {
        w.a.a.c(throwable, "BeaconComposeReplyReducer CoroutineExceptionHandler Caught " + throwable);
        // The FailureState keeps the original throwable, so whatever renders this state can read
        // the cause.
        this.reducer.setViewState(new FailureState(throwable));
    }
}
