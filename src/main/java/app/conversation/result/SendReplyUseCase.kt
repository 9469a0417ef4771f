/*
 * Sends a reply to a conversation: attachments are uploaded first so the reply can carry their
 * URLs, then local attachment files and this conversation's draft are cleared, and push
 * subscription follows only when customer identification returns true.
 */
package app.conversation.result

import app.attachment.AttachmentHelper
import app.beacon.remote.ApiClient
import app.beacon.reply.ReplyViewState
import app.config.usecase.IdentifyCustomerUseCase
import app.draft.storage.DraftStorage
import app.attachment.Attachment
import app.push.fcm.PushSubscriptionDelegate
import app.viewmodel.state.ViewState

internal class SendReplyUseCase(
    private val apiClient: ApiClient,
    private val attachmentUploaderUseCase: ConversationAttachmentUploaderUseCase,
    private val draftsProvider: DraftStorage,
    private val attachmentHelper: AttachmentHelper,
    private val pushSubscriptionDelegate: PushSubscriptionDelegate,
    private val identifyCustomerUseCase: IdentifyCustomerUseCase
) {

    suspend fun sendReply(
        conversationId: String,
        text: String,
        attachments: List<Attachment>
    ): ViewState {
        return try {
            val attachmentUrls = attachmentUploaderUseCase.uploadAttachments(attachments)
            apiClient.sendReply(conversationId, text, attachmentUrls)

            // Runs only after the send returns, so a failed upload or send keeps the draft and
            // files.
            cleanUp(conversationId)

            if (identifyCustomerUseCase.identify()) {
                pushSubscriptionDelegate.subscribeToConvo(conversationId)
            }
            ReplyViewState.IdleState
        } catch (e: Throwable) {
            // Throwable is caught, so a failure in any step, including cleanup, identify or
            // subscribe after the reply went out, becomes ErrorState.
            ReplyViewState.ErrorState(e)
        }
    }

    // Removes the temporary attachment files and the saved draft of this conversation
    private suspend fun cleanUp(conversationId: String) {
        attachmentHelper.clearFilesDirectory()
        val drafts = draftsProvider.getDrafts()
        drafts.remove(conversationId)
        draftsProvider.saveDrafts(drafts)
    }

}
