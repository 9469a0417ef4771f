/*
 * Sealed view states for a conversation list: idle, loading, empty, failed, or a list of previews
 * with a flag for further pages.
 */
package app.article.state

import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi

internal sealed class ConversationsState : ViewState {
  object Idle : ConversationsState()
  object Loading : ConversationsState()
  object NoConversations : ConversationsState()
  data class Conversations(
    val conversationsList: List<ConversationPreviewApi>,
    val hasMorePages: Boolean
  ) : ConversationsState()

  object Failed : ConversationsState()
  /**
   * Same fields as Conversations but a separate type, so a when can handle it on its own.
   */
  data class MoreConversations(
    val conversationsList: List<ConversationPreviewApi>,
    val hasMorePages: Boolean
  ) : ConversationsState()
}
