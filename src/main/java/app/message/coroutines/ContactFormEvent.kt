/*
 * View states for the contact form screen, covering the loaded form, validation and submission
 * outcomes.
 */
package app.message.coroutines

import app.beacon.ui.state.AgentsUi
import app.attachment.Attachment
import app.message.form.MissingFields
import app.viewmodel.state.ViewState
import app.viewmodel.state.ViewState.FailureState
import com.melvinia.beacon.internal.core.model.ContactFormConfigApi
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.model.PreFilledForm

sealed class ContactFormEvent : ViewState {
    /**
     * customFieldValues defaults to a new mutable map per instance; copy() passes the same map
     * along.
     */
    data class Form(
        val agents: AgentsUi,
        val customFields: List<CustomField>,
        val configApi: ContactFormConfigApi,
        val attachments: Map<String, Attachment>,
        val missingFields: MissingFields,
        val formValid: Boolean,
        val prefill: PreFilledForm,
        val customFieldValues: MutableMap<Int, String> = mutableMapOf(),
        val isVisitor: Boolean
    ) : ContactFormEvent()

    data class FormValidationError(val missingFields: MissingFields) : ContactFormEvent()
    data class MessageSent(val showPreviousMessages: Boolean) : ContactFormEvent()

    /**
     * A plain class, so instances compare by identity, not by file name.
     */
    class AttachmentAdded(val attachmentFileName: String) : ContactFormEvent()
    /**
     * Nested here but extends FailureState, not ContactFormEvent, so matches on ContactFormEvent
     * miss it.
     */
    class SubmitFailed(error: Throwable) : FailureState(error)
    class FormFailed(error: Throwable) : FailureState(error)
}
