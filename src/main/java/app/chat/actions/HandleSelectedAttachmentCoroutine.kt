/*
 * Copies a picked attachment locally and uploads it, posting Loading before and Cancelled after;
 * an AttachmentUploadException posts AttachmentUploadError instead.
 */
package app.chat.actions

import android.net.Uri
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException
import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

internal suspend fun ChatReducer.handleSelectedAttachment(uri: Uri) {
    try {
        postEventSuspend(ChatEvent.Loading, mainDispatcher)
        val attachment = attachmentHelper.validateAndMakeLocalCopyOfAttachment(uri)
        sendAttachmentUseCase.invoke(attachment.getOriginalUriAsUri(), attachment.documentFileCompat)
        // Reached only when validation and upload don't throw; other exception types escape
        // uncaught, with no closing event posted.
        postEventSuspend(ChatEvent.Cancelled, mainDispatcher)
    } catch (exception: AttachmentUploadException) {
        postEventSuspend(ChatEvent.AttachmentUploadError(exception), mainDispatcher)
    }
}
