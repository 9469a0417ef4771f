package app.article.state

import app.viewmodel.state.Action

internal sealed class ConversationsAction: Action {
  /**
   * Plain class, so two LoadMoreMessages values compare by identity, not by page.
   */
  class LoadMoreMessages(val page: Int): ConversationsAction()
  object LoadMessages: ConversationsAction()
}
