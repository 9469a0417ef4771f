/*
 * Validates a submitted contact form and, if it passes, stores the sender's details, uploads the
 * attachments and creates the conversation. send first builds MissingFields from the contact form
 * config, the datastore and the form values, and returns FormValidationError when they are not
 * complete. Otherwise it writes the email and name to the datastore and replaces the form's
 * attachments with the uploaded ones. It then passes the same action to the conversation use case,
 * so the upload has to happen first. Thrown failures are turned into view states and returned.
 */
package app.message.usecase

import app.BeaconDatastore
import app.conversation.result.AttachmentException
import app.conversation.result.ConversationAttachmentUploaderUseCase
import app.conversation.result.CreateConversationUseCase
import app.attachment.Attachment
import app.message.form.MissingFields
import app.attachment.AttachmentHelper
import app.message.coroutines.ContactFormAction
import app.message.coroutines.ContactFormEvent
import app.viewmodel.state.ViewState
import app.util.isEmailValid
import com.melvinia.beacon.internal.domain.model.emptyCustomFieldValue

internal class SendMessage(
    private val datastore: BeaconDatastore,
    private val createConversation: CreateConversationUseCase,
    private val attachmentUploader: ConversationAttachmentUploaderUseCase,
    private val attachmentHelper: AttachmentHelper
) {
    data class FormValidationResult(
        val isValid: Boolean,
        val missingFields: MissingFields
    )

    suspend fun send(
        action: ContactFormAction.SendMessage,
        attachments: List<Attachment>
    ): ViewState {
        val config = datastore.getContactFormConfig()
        val data = action.formFieldValues
        /**
         * Collects the required custom fields whose value is the empty sentinel or blank text.
         * Only the field keys are passed to MissingFields.
         */
        val customFields = data.fields.filter { (field, value) ->
            (value == emptyCustomFieldValue || value.value.isBlank()) && field.required
        }.keys.toList()
        /**
         * Name counts as missing only when no name is stored, the config shows the name field and
         * the form's name is blank. Email is checked only for visitors.
         */
        val missingFields = MissingFields(
            /* nameMissing = */ datastore.name.isNullOrEmpty() && config.showName && data.name.isBlank(),
            /* subjectMissing = */ config.showSubject && data.subject.isBlank(),
            /* messageMissing = */ data.message.isBlank(),
            /* emailMissing = */ datastore.isVisitor() && !data.email.isEmailValid,
            /* missingRequiredCustomFields = */ customFields
        )

        val validation = FormValidationResult(missingFields.isComplete(), missingFields)

        if (!validation.isValid) {
            return ContactFormEvent.FormValidationError(validation.missingFields)
        }

        return try {
            val cachedName = datastore.name
            val email = data.email

            // a stored name takes precedence over the name entered in the form
            val usedName = if (!cachedName.isNullOrEmpty()) cachedName else data.name
            if (datastore.isVisitor()) {
                if (!missingFields.emailMissing) {
                    datastore.updateEmail(email)
                }
                if (!missingFields.nameMissing) {
                    datastore.updateName(usedName)
                }
            } else {
                if (!missingFields.nameMissing) {
                    datastore.updateName(usedName)
                }
            }

            // data is the action's own formFieldValues, so createConversation(action) sees this
            // assignment as the message's attachments.
            data.attachments = attachmentUploader.uploadAttachments(attachments)

            val formState = createConversation(action)

            // The draft and the files directory are cleared only for MessageSent. Any other
            // returned state leaves both in place.
            if (formState is ContactFormEvent.MessageSent) {
                datastore.clearDraft()
                attachmentHelper.clearFilesDirectory()
            }

            formState
        } catch (t: Throwable) {
            // An AttachmentException becomes AttachmentAdded carrying the failing attachment's
            // name. Every other throwable becomes FormFailed carrying the throwable.
            when (t) {
                is AttachmentException -> ContactFormEvent
                    .AttachmentAdded(t.attachment.attachmentName)
                else -> ContactFormEvent.FormFailed(t)
            }
        }
    }
}
