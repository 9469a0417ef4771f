/*
 * Downloads a thread attachment by thread id and attachment id, then saves it to a temp file under
 * the attachment's filename, with no status tracking or error handling.
 */
package app.attachment.download

import app.attachment.AttachmentHelper
import app.beacon.remote.ApiClient
import com.melvinia.beacon.internal.domain.model.BeaconAttachment
import java.io.File

internal class DownloadThreadAttachmentUseCase(
    private val apiClient: ApiClient,
    private val attachmentHelper: AttachmentHelper
) {
    suspend operator fun invoke(threadId: String, attachment: BeaconAttachment): File? {
        val apiResponse = apiClient.downloadThreadAttachment(
            threadId = threadId,
            attachmentId = attachment.id
        )
        return attachmentHelper.saveToTempFile(attachment.filename, apiResponse)
    }
}
