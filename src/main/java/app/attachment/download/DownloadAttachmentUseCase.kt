/*
 * Resolves a chat attachment to a local Uri. It reuses the attachment's existing localUri, or else
 * downloads the file through the API client and writes it to a temp file via the helper. During a
 * download, the DAO status moves from Downloading to either Finished (stored with the new Uri) or
 * Failed, and the event's last-modified time is bumped after each status write. Any throwable,
 * including the FileNotFoundException raised on failure, becomes DownloadResult.Failure in invoke.
 */
package app.attachment.download

import android.net.Uri
import app.attachment.AttachmentHelper
import app.beacon.remote.ApiClient
import app.chat.actions.ChatState.Attachment
import app.chat.repository.ChatEventRepository
import com.melvinia.beacon.internal.data.local.db.AttachmentDao
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus
import java.io.File
import java.io.FileNotFoundException

internal class DownloadAttachmentUseCase(
    private val apiClient: ApiClient,
    private val attachmentDao: AttachmentDao,
    private val chatEventRepository: ChatEventRepository,
    private val attachmentHelper: AttachmentHelper
) {

    suspend operator fun invoke(attachment: Attachment): DownloadResult = try {
        // An attachment that already has a localUri returns at once, with no DAO writes, event
        // update or network call.
        attachment.localUri?.let { DownloadResult.AttachmentDownloadSuccess(it) }
            ?: DownloadResult.AttachmentDownloadSuccess(
                downloadAttachment(
                    attachment.attachmentId,
                    attachment.fileName,
                    attachment.url,
                    attachment.eventId
                )
            )
    } catch (error: Throwable) {
        DownloadResult.Failure
    }

    @Suppress("LongParameterList")
    private suspend fun downloadAttachment(
        attachmentId: String,
        fileName: String,
        attachmentUrl: String,
        eventId: String
    ): Uri {
        attachmentDao.updateStatus(
            attachmentId,
            ChatAttachmentStatus.Downloading
        )
        chatEventRepository.updateLastModified(eventId)

        val tempFile = try {
            downloadAndWriteToTempFile(
                url = attachmentUrl,
                filename = fileName
            )
        } catch (error: Exception) {
            // Network or write exceptions become null, so the branch below can record Failed
            // instead of the status staying at Downloading.
            null
        }
        return if (tempFile != null) {
            val localUri = Uri.fromFile(tempFile)
            attachmentDao.updateLocalUri(
                attachmentId,
                localUri,
                ChatAttachmentStatus.Finished
            )
            chatEventRepository.updateLastModified(eventId)
            localUri
        } else {
            attachmentDao.updateStatus(
                attachmentId,
                ChatAttachmentStatus.Failed
            )
            chatEventRepository.updateLastModified(eventId)
            // Thrown only so that invoke's catch maps it to Failure once the Failed status is
            // stored.
            throw FileNotFoundException()
        }
    }

    private suspend fun downloadAndWriteToTempFile(url: String, filename: String): File? {
        val apiResponse = apiClient.downloadAttachment(url)
        // A null from saveToTempFile takes the same Failed path as an exception.
        return attachmentHelper.saveToTempFile(filename, apiResponse)
    }

    sealed class DownloadResult {
        data class AttachmentDownloadSuccess(val localUri: Uri) : DownloadResult()
        object Failure : DownloadResult()
    }
}
