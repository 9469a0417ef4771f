/*
 * Uploads each attachment through the API client in list order and returns the results in that
 * same order.
 */
package app.conversation.result

import app.beacon.remote.ApiClient
import app.attachment.Attachment

internal class ConversationAttachmentUploaderUseCase(

    private val apiClient: ApiClient

) {

    suspend fun uploadAttachments(attachments: List<Attachment>): List<String> {

        return attachments.map { attachment ->
            try {
                apiClient.uploadAttachment(attachment)
            } catch (t: Throwable) {
                // The first failure stops the remaining uploads and is rethrown as an
                // AttachmentException naming that attachment.
                throw AttachmentException(attachment)
            }
        }
    }

}
