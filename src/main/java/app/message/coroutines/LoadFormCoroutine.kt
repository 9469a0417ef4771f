/*
 * Shows a loading state, loads the message form on the reducer's I/O context, then publishes the
 * loaded form or a failure state that holds the exception.
 */
package app.message.coroutines

import com.melvinia.beacon.internal.presentation.ui.message.SendMessageReducer
import app.viewmodel.state.ViewState
import kotlinx.coroutines.withContext

internal class LoadFormCoroutine(private val reducer: SendMessageReducer) {
    suspend operator fun invoke() {
        try {
            reducer.setViewState(ViewState.LoadingState)
            // reducer.form is replaced only when loading succeeds.
            reducer.form = withContext(reducer.ioContext) {
                reducer.loadMessageFormUseCase()
            }
            reducer.setViewState(reducer.form)
        } catch (ex: Throwable) {
            reducer.setViewState(ViewState.FailureState(ex))
        }
    }
}
