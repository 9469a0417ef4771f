/*
 * Builds the starting state of the contact form: agents from the remote API, a prefill taken from
 * the stored form or else the draft, attachments resolved from the prefill's URIs and filtered by
 * position and size, and custom fields, some possibly hidden. invoke runs these steps in order and
 * packs the results into a ContactFormEvent.Form that starts invalid with the default
 * missing-field set. getCustomFields can also be called on its own with any map of field values.
 */
package app.message.usecase

import app.BeaconDatastore
import chat.datastore.ChatRemoteApi
import app.attachment.download.ContextHolder
import app.attachment.Attachment
import app.message.form.FormStateDefaults
import app.message.coroutines.ContactFormEvent
import app.util.toAgentsUi
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.model.EMPTY_PREFILLED_FORM

internal class LoadMessageForm(
    private val datastore: BeaconDatastore,
    private val repository: ChatRemoteApi,
    private val resolveUrisToAttachmentUseCase: ContextHolder
) {

    suspend fun getCustomFields(
        customFieldValues: Map<Int, String?>
    ): List<CustomField> {
        val customFields = repository.getCustomFields()
        // unless the user is identified, fields that already have a valid prefilled value are hidden
        if (datastore.isIdentified()) return customFields
        return customFields.map {
            if (it.isValidPrefilledValue(customFieldValues)) {
                // The flag is set on the fetched objects themselves, because map returns each
                // element unchanged, so the returned list holds the same instances the repository
                // returned.
                it.isHidden = true
            }
            it
        }
    }

    suspend operator fun invoke(): ContactFormEvent.Form {
        val agents = repository.getAgents().toAgentsUi()

        // The stored prefilled form wins over the draft. The form starts empty only when both
        // equal EMPTY_PREFILLED_FORM.
        val prefillForm = when {
            datastore.getPreFilledForm() != EMPTY_PREFILLED_FORM -> datastore.getPreFilledForm()
            datastore.getDraftPreFilledForm() != EMPTY_PREFILLED_FORM -> datastore.getDraftPreFilledForm()
            else -> EMPTY_PREFILLED_FORM
        }

        val prefillAttachments = mutableMapOf<String, Attachment>()
        if (prefillForm.attachments.isNotEmpty()) {
            resolveUrisToAttachmentUseCase.resolveUris(prefillForm.attachments)
                .apply {
                    // The index counts every resolved attachment, so the fourth one is dropped
                    // even if an earlier one was skipped for size. Entries are keyed by name, so a
                    // later attachment with the same name replaces an earlier one.
                    forEachIndexed { index, attachment ->
                        // at most 3 attachments, each smaller than 10000000 bytes
                        if (index < 3 && attachment.documentFileCompat.length() < 10000000L) {
                            prefillAttachments[attachment.attachmentName] = attachment
                        }
                    }
                }
        }
        val customFieldValues: Map<Int, String?> = prefillForm.customFieldValues
        val customFields = getCustomFields(customFieldValues)

        val apiConfig = datastore.getContactFormConfig()
        return ContactFormEvent.Form(
            agents = agents,
            customFields = customFields,
            formValid = false,
            attachments = prefillAttachments,
            missingFields = FormStateDefaults.emptyMissingFields,
            prefill = prefillForm,
            isVisitor = datastore.isVisitor(),
            configApi = apiConfig
        )
    }
}
