package app.beacon.reply

import android.net.Uri
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyReducer

/**
 * Copies the selected attachment and adds it to the reply; upload failures are reported as an event.
 */
internal class AttachmentSelectedContinuation(
    private val reducer: ComposeReplyReducer,
    private val uri: Uri
) {
    suspend fun attach() {
        try {
            // If validation or copying throws, nothing is added to the reply.
            val attachment = reducer.attachmentHelper.validateAndMakeLocalCopyOfAttachment(uri)
            reducer.addAttachment(attachment)
        } catch (e: AttachmentUploadException) {
            // Only AttachmentUploadException becomes an event; any other exception reaches the
            // caller.
            reducer.setViewEvent(ReplyScreenEvent.AttachmentUploadError(e))
        }
    }
}
