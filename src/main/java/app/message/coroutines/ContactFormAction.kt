/*
 * Defines the closed set of actions a contact form screen can dispatch, each one an Action.
 * Attachment actions carry a Uri or a file name, save and send carry the entered FormFieldValues,
 * and each validate action carries one field's raw value.
 */
package app.message.coroutines

import android.net.Uri
import app.viewmodel.state.Action
import com.melvinia.beacon.internal.core.model.CustomFieldValue
import com.melvinia.beacon.internal.domain.model.CustomField
import app.message.form.FormFieldValues

/**
 * Because the class is sealed, a when expression over these actions can be exhaustive without an
 * else branch.
 */
sealed class ContactFormAction : Action {
    data class AttachmentSelected(val fileUri: Uri) : ContactFormAction()
    object OpenAttachmentPicker : ContactFormAction()
    data class DeleteAttachment(val fileName: String) : ContactFormAction()
    object ReloadForm : ContactFormAction()
    object RetryLoadForm : ContactFormAction()
    object DismissAttachmentError : ContactFormAction()
    object ClearAttachments : ContactFormAction()
    data class SaveForm(val formFieldValues: FormFieldValues) : ContactFormAction()
    /**
     * SendMessageCoroutine passes this whole action, not just its values, to the send use case.
     */
    data class SendMessage(val formFieldValues: FormFieldValues) : ContactFormAction()
    data class ValidateName(val name: String) : ContactFormAction()
    data class ValidateSubject(val subject: String) : ContactFormAction()
    data class ValidateMessage(val message: String) : ContactFormAction()
    data class ValidateEmail(val email: String) : ContactFormAction()
    data class ValidateCustomField(val field: CustomField, val value: CustomFieldValue) : ContactFormAction()
}
