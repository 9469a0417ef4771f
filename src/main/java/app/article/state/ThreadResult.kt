/*
 * Results for a conversation thread: the full conversation or another batch of list items.
 */
package app.article.state

import app.beacon.ui.state.ConversationUi
import app.conversation.effects.ListItem
import app.viewmodel.state.ViewState

internal sealed class ThreadResult : ViewState {
  data class Conversation(val conversation: ConversationUi) : ThreadResult()
  data class MoreThreads(
    val threads: List<ListItem>,
    val hasMoreThreads: Boolean
  ) : ThreadResult()

  /**
   * Error subclasses ViewState.FailureState, not ThreadResult, so a when over ThreadResult does
   * not include it.
   */
  class Error(error: Throwable) : ViewState.FailureState(error)
}
