/*
 * Turns contact-form actions into view states and one-off view events, keeping one mutable `form`
 * that each validation branch copies, changes and emits again. `form` is lateinit and is first set
 * by the InitForm/RefreshForm branch, so every branch that reads it depends on that load having
 * finished; otherwise the property access throws. Loading the form, handling an attachment and
 * submitting all run as coroutines in `scope` on uiContext, and only the form load itself switches
 * to ioContext. Field branches recompute one MissingFields flag, derive validity from isComplete
 * and pass both through updateForm. PreFill saves the user's entries to the datastore unless the
 * current state is MessageSent.
 */
package com.melvinia.beacon.internal.presentation.ui.message

import com.melvinia.beacon.internal.domain.model.emptyCustomFieldValue
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import com.melvinia.beacon.model.PreFilledForm
import app.util.isValidEmail
import app.BeaconDatastore
import app.message.usecase.LoadMessageForm
import app.message.usecase.SendMessage
import app.message.form.MissingFields
import app.message.form.copy
import app.article.state.AuthAction
import app.attachment.AttachmentHelper
import app.viewmodel.state.Action
import app.viewmodel.state.Message
import app.viewmodel.state.ViewState
import app.viewmodel.state.ViewState.EmptyState
import app.viewmodel.state.ViewState.LoadingState
import app.viewmodel.state.ViewState.IdleState as Idle
import app.message.coroutines.AttachmentEvent.Cancelled
import app.message.coroutines.AttachmentEvent.Finished
import app.message.coroutines.AttachmentEvent.Retried
import app.message.coroutines.AttachmentEvent.Started
import app.message.coroutines.ContactFormAction.AttachmentSelected as AttachFile
import app.message.coroutines.ContactFormAction.DismissAttachmentError as CloseForm
import app.message.coroutines.ContactFormAction.ValidateCustomField as CustomFieldChanged
import app.message.coroutines.ContactFormAction.ValidateEmail as EmailChanged
import app.message.coroutines.ContactFormAction.ReloadForm as InitForm
import app.message.coroutines.ContactFormAction.ValidateMessage as MessageChanged
import app.message.coroutines.ContactFormAction.ValidateName as NameChanged
import app.message.coroutines.ContactFormAction.SaveForm as PreFill
import app.message.coroutines.ContactFormAction.ReloadForm as RefreshForm
import app.message.coroutines.ContactFormAction.DeleteAttachment as RemoveAttachment
import app.message.coroutines.ContactFormAction.RetryLoadForm as Retry
import app.message.coroutines.ContactFormAction.OpenAttachmentPicker as Send
import app.message.coroutines.ContactFormAction.ValidateSubject as SubjectChanged
import app.message.coroutines.ContactFormAction.SendMessage as Submit
import app.message.coroutines.SendMessageExceptionHandler
import app.message.coroutines.ContactFormEvent.Form
import app.message.coroutines.ContactFormEvent.MessageSent
import app.message.coroutines.HandleAttachmentCoroutine
import app.message.coroutines.SendMessageCoroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SendMessageReducer(
    val datastore: BeaconDatastore,
    val loadMessageFormUseCase: LoadMessageForm,
    val sendMessageUseCase: SendMessage,
    val attachmentHelper: AttachmentHelper,
    val uiContext: CoroutineContext = Dispatchers.Main,
    val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

    /**
     * Every coroutine that reduce launches runs in this scope, so an uncaught exception from
     * loading, attachment or send work reaches the handler built with this reducer.
     */
    val scope =
        CoroutineScope(SendMessageExceptionHandler(CoroutineExceptionHandler, this@SendMessageReducer))

    /**
     * Holds the latest loaded and edited form; every reduce branch except CloseForm, AttachFile,
     * Submit, PreFill, Retry, Login and the fallback reads it.
     */
    lateinit var form: Form

    /**
     * Read by the PreFill branch to check which state is currently shown.
     */
    private val stateLiveData get() = viewStates

    override fun reduce(action: Action, previousState: ViewState) {
        when (action) {
            is CloseForm -> setViewEvent(DefaultMessage)
            is RemoveAttachment -> {
                // The attachments are copied to a mutable map so the current form is left
                // unchanged; removing a name that is not present still emits the form again.
                val attachments = form.attachments.toMutableMap()
                attachments.remove(action.fileName)
                form = form.copy(
                    attachments = attachments
                )
                setViewState(form)
            }
            is Send -> {
                // Exactly three attachments emits Finished instead of Started; for example, a size
                // of 2 gives Started.
                val event = if (form.attachments.size == 3) {
                    Finished
                } else {
                    Started
                }
                setViewEvent(event)
            }
            is AttachFile -> scope.launch(uiContext) { HandleAttachmentCoroutine(this@SendMessageReducer, action.fileUri)() }
            is InitForm, is RefreshForm -> if (this::form.isInitialized) {
                setViewState(form)
            } else {
                scope.launch(uiContext) {
                    setViewState(LoadingState)
                    // The assignment happens back on uiContext after withContext returns, so
                    // `form` is written on the same context the other branches use.
                    form = withContext(ioContext) { loadMessageFormUseCase() }
                    setViewState(form)
                }
            }
            // A thrown error goes to the scope's handler.
            is Submit -> scope.launch(uiContext) { SendMessageCoroutine(this@SendMessageReducer, action)() }
            is NameChanged -> {
                // A blank name is missing only when the config shows the name field; with showName
                // false, a blank name gives nameMissing = false.
                val nameMissing = form.configApi.showName && action.name.isBlank()
                val missingFields = form.missingFields.copy(nameMissing = nameMissing)
                updateForm(missingFields.isComplete(), missingFields)
            }
            is SubjectChanged -> {
                val subjectMissing = form.configApi.showSubject && action.subject.isBlank()
                val missingFields = form.missingFields.copy(subjectMissing = subjectMissing)
                updateForm(missingFields.isComplete(), missingFields)
            }
            is MessageChanged -> {
                val missingFields = form.missingFields.copy(messageMissing = action.message.isBlank())
                updateForm(missingFields.isComplete(), missingFields)
            }
            is EmailChanged -> {
                // An identified user is never flagged for email, whatever text is entered;
                // otherwise any text failing isValidEmail sets the flag.
                val emailMissing = !datastore.isUserIdentified() && !action.email.isValidEmail()
                val missingFields = form.missingFields.copy(emailMissing = emailMissing)
                updateForm(missingFields.isComplete(), missingFields)
            }
            is CustomFieldChanged -> {
                var missingFields: MissingFields? = null
                val field = action.field
                val value = action.value

                // The value is written into the form's map in place before the required check, so
                // even a blank value for a required field is stored.
                form.customFieldValues[field.id] = value.value

                // Required custom fields stay in the missing list while empty and leave it once filled in
                if ((value == emptyCustomFieldValue || value.value.isEmpty()) && field.required) {
                    val customFieldInList = form.missingFields.missingRequiredCustomFields
                        .firstOrNull { it.id == field.id }
                    // The field is added only when no entry has the same id, so repeated blank
                    // edits never duplicate it.
                    if (customFieldInList == null) {
                        val customFields = form.missingFields.missingRequiredCustomFields.toMutableList()
                        customFields.add(field)
                        missingFields = form.missingFields.copy(
                            missingRequiredCustomFields = customFields
                        )
                    }
                } else {
                    // This branch also runs for optional fields, and it changes the list only if
                    // an entry with the same id is present.
                    val customFieldInList = form.missingFields.missingRequiredCustomFields
                        .firstOrNull { it.id == field.id }
                    if (customFieldInList != null) {
                        val customFields = form.missingFields.missingRequiredCustomFields.toMutableList()
                        customFields.remove(customFieldInList)
                        missingFields = form.missingFields.copy(
                            missingRequiredCustomFields = customFields
                        )
                    }
                }
                val updatedMissingFields = missingFields ?: form.missingFields
                updateForm(updatedMissingFields.isComplete(), updatedMissingFields)
            }
            is PreFill -> {
                // A null state counts as Idle, so the entries are saved unless a MessageSent state
                // is current.
                if ((stateLiveData.value ?: Idle) !is MessageSent) {
                    val formFieldValues = action.formFieldValues
                    val customFieldValues = mutableMapOf<Int, String>()
                    // Empty custom values are dropped and the rest are keyed by field id; for
                    // example, id 7 with "" is skipped while id 8 with "x" is stored as 8 → "x".
                    for (entry in formFieldValues.fields) if (entry.value.value.isNotEmpty()) customFieldValues[entry.key.id] = entry.value.value
                    datastore.savePreFilledForm(
                        PreFilledForm(
                            name = formFieldValues.name,
                            subject = formFieldValues.subject,
                            message = formFieldValues.message,
                            customFieldValues = customFieldValues,
                            attachments = formFieldValues.attachments,
                            email = formFieldValues.email
                        )
                    )
                }
            }
            is Retry -> {
                // canRetry true emits Retried; false emits Cancelled.
                val event = when (datastore.canRetry()) {
                    true -> Retried
                    else -> Cancelled
                }
                setViewEvent(event)
            }
            is AuthAction.Login -> if (action.email.isValidEmail()) {
                datastore.saveUserEmail(action.email)
            }
            else -> setViewState(EmptyState)
        }
    }

    /**
     * Replaces `form` with the new validity and missing fields, then emits it; `form` must already
     * be initialized.
     */
    fun updateForm(
        isFormValid: Boolean,
        missingFields: MissingFields
    ) {
        form = form.copy(
            formValid = isFormValid,
            missingFields = missingFields
        )
        setViewState(form)
    }

}

/**
 * The Message singleton is resolved once and reused by the CloseForm branch.
 */
private val DefaultMessage: Message = Message.DefaultMessage.INSTANCE
