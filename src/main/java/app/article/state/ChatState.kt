/*
 * Models the chat panel's view states: an asking stage, two answer kinds, answered states that
 * pair an Ask with its matching answer and a focus mode, plus hidden and initial states.
 */
package app.article.state

import app.beacon.ui.state.AgentsUi
import app.beacon.ui.state.SearchState
import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.model.FocusMode

sealed class ChatState: ViewState{

  data class Ask(
    val hasPreviousMessages: Boolean,
    val chatAgentsAvailable: Boolean,
    val agents: AgentsUi,
  ): ChatState()

  sealed class Answer: ChatState() {
    data class SuggestionsAnswer(val suggestions: List<ArticleUI>):Answer()
    data class ArticleSearchAnswer(val searchResult: SearchState): Answer()
  }

  /**
   * Each answered state holds the originating Ask beside the answer, so both travel together as
   * one state.
   */
  sealed class AnswerState: ChatState() {
    data class SuggestionsAnswered(val ask: Ask, val answer: Answer.SuggestionsAnswer, val focusMode: FocusMode) : AnswerState()
    data class SearchAnswered(val ask: Ask, val answer: Answer.ArticleSearchAnswer, val focusMode: FocusMode) : AnswerState()
  }

  object Hidden : ChatState()
  object Initial : ChatState()
}
