package app.chat.actions

import android.net.Uri
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException
import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

suspend fun ChatReducer.handleSelectedAttachment(uri: Uri) {
    // Only AttachmentUploadException is caught; other exceptions propagate, leaving Loading posted
    // without Cancelled.
    try {
        this.i(ChatEvent.Loading, l)
        val attachment = H.validateAndMakeLocalCopyOfAttachment(uri)
        A.invoke(attachment.getOriginalUriAsUri(), attachment.documentFileCompat)
        this.i(ChatEvent.Cancelled, l)
    } catch (exception: AttachmentUploadException) {
        this.i(ChatEvent.AttachmentUploadError(exception), l)
    }
}
