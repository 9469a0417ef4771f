/*
 * Models the reply screen as idle, loading, failed or showing an editable form;
 * SendReplyContinuation sets LoadingState before sending the reply.
 */
package app.beacon.reply

import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.core.model.ContactFormConfigApi
import app.attachment.Attachment

sealed class ReplyViewState : ViewState {

    object IdleState : ReplyViewState()

    object LoadingState : ReplyViewState()
    class ErrorState(error: Throwable) : ViewState.FailureState(error)

    /**
     * As a data class, its equality compares all five fields.
     */
    data class FormState(
        val contactFormConfig: ContactFormConfigApi,
        val message: String,
        val attachments: Map<String, Attachment>,
        val formValid: Boolean,
        val draft: String,
    ) : ReplyViewState()
}
