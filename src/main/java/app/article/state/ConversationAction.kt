/*
 * Sealed set of conversation-form actions: loading and validating the form, adding or removing
 * attachments, sending a reply, and exiting or closing with a draft.
 */
package app.article.state

import android.net.Uri
import app.viewmodel.state.Action
import app.attachment.Attachment

internal sealed class ConversationAction : Action {
  object Exit : ConversationAction()
  data class LoadForm(val conversationId: String) : ConversationAction()
  data class AttachmentSelected(val fileUri: Uri) : ConversationAction()
  /**
   * Unlike AttachmentSelected, which holds a Uri, this case identifies the attachment by file
   * name.
   */
  data class DeleteAttachment(val fileName: String) : ConversationAction()
  data class CloseScreen(
    val conversationId: String,
    val draft: String
  ) : ConversationAction()

  data class SendReply(
    val conversationId: String,
    val message: String,
    val attachments: List<Attachment>
  ) : ConversationAction()

  data class ValidateForm(val message: String) : ConversationAction()
}
