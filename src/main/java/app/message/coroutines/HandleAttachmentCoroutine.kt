/*
 * Turns a picked Uri into a local attachment copy, adds it to the reducer's form and publishes the
 * updated form as view state. An attachment upload failure becomes an error event instead.
 */
package app.message.coroutines

import android.net.Uri
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageReducer

internal class HandleAttachmentCoroutine(
    private val reducer: SendMessageReducer,
    private val uri: Uri
) {

    suspend operator fun invoke() {
        try {
            val attachmentFile =
                reducer.attachmentHelper.validateAndMakeLocalCopyOfAttachment(uri)
            // append the attachment to the form
            val form = reducer.form
            // The map is copied so that reducer.form gets a new form rather than being changed in
            // place. A file with an existing attachment name replaces the older entry.
            val attachments = form.attachments.toMutableMap()
            attachments[attachmentFile.getAttachmentName()] = attachmentFile
            reducer.form = form.copy(attachments = attachments)
            reducer.setViewState(reducer.form)
        } catch (ex: AttachmentUploadException) {
            // Only AttachmentUploadException is caught here, so other exceptions reach the caller.
            reducer.setViewEvent(AttachmentEvent.AttachmentErrorEvent(ex))
        }
    }
}
