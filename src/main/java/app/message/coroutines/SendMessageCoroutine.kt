/*
 * Shows a loading state, then sends the action with the current form's attachments on the I/O
 * context and publishes the result. A validation error updates the stored form, and any other
 * result becomes the view state directly.
 */
package app.message.coroutines

import com.melvinia.beacon.internal.presentation.ui.message.SendMessageReducer
import app.viewmodel.state.ViewState
import kotlinx.coroutines.withContext

internal class SendMessageCoroutine(
    private val reducer: SendMessageReducer,
    private val action: ContactFormAction.SendMessage
) {
    suspend operator fun invoke() {
        reducer.setViewState(ViewState.LoadingState)
        val sendResult = withContext(reducer.ioContext) {
            // The attachments are read from reducer.form at send time.
            val attachments = reducer.form.attachments.values.toList()
            reducer.sendMessageUseCase.send(action, attachments)
        }
        // a validation error keeps the form and marks its missing fields
        if (sendResult is ContactFormEvent.FormValidationError) {
            reducer.form = reducer.form.copy(
                missingFields = sendResult.missingFields,
                formValid = sendResult.missingFields.isComplete()
            )
            reducer.setViewState(reducer.form)
        } else {
            reducer.setViewState(sendResult)
        }
    }
}
