/*
 * Downloads the given chat attachment and posts OpenLocalFile with its local URI on success, or
 * Acknowledged on failure, using mainDispatcher.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import app.attachment.download.DownloadAttachmentUseCase
import app.chat.actions.ChatState.Attachment

internal suspend fun ChatReducer.openAttachment(attachmentItem: Attachment) {
    // Binding the result in the when subject lets a smart cast expose localUri in the success
    // branch.
    val event = when (val downloadResult = downloadAttachmentUseCase.invoke(attachmentItem)) {
        is DownloadAttachmentUseCase.DownloadResult.AttachmentDownloadSuccess -> ChatEvent.OpenLocalFile(downloadResult.localUri)
        is DownloadAttachmentUseCase.DownloadResult.Failure -> ChatEvent.Acknowledged
    }
    postEventSuspend(event, mainDispatcher)
}
