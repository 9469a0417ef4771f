/*
 * Drives the chat rating screen: reduce turns each ChatRatingEvent into a new ChatRatingViewState,
 * posted with postViewState, or into a one-shot RatingAction, posted with postEvent. The status
 * goes from RATING, once an agent is assigned, to the feedback states when a rating is picked, and
 * ends as RATING_SENT or RATING_SKIPPED. Every Close action comes from emitRatingFinished. render
 * replays a given state and first asks the view to restore the rating flow if that state is still
 * mid-rating.
 */
package com.melvinia.beacon.internal.presentation.ui.chat.rating

import com.melvinia.common.mvi.MviReducer
import com.melvinia.common.mvi.launchOnUi
import app.chat.rating.SendChatRating
import app.chat.rating.copy
import app.chat.rating.status
import app.chat.repository.ChatPreferencesSource
import app.chat.usecase.RateChatUseCase
import app.chat.rating.ChatRatingEvent
import app.chat.rating.ChatRatingViewState
import app.chat.rating.RatingAction
import app.chat.rating.RatingOutput
import app.chat.rating.RatingStatus
import app.mvi.MviCoroutineConfig
import timber.log.Timber

internal class ChatRatingReducer(
    coroutineConfig: MviCoroutineConfig,
    val rateChatUseCase: RateChatUseCase,
    private val chatPreferences: ChatPreferencesSource
) : MviReducer<ChatRatingViewState, ChatRatingEvent, RatingAction>(coroutineConfig) {

  override fun getState(): ChatRatingViewState {
    return ChatRatingViewState()
  }

  override fun reduce(action: ChatRatingEvent, previousState: ChatRatingViewState) {
    when (action) {
      is ChatRatingEvent.Init -> {
        // Init closes at once, with the output chosen from whatever status the incoming state
        // holds.
        emitRatingFinished(previousState)
      }
      is ChatRatingEvent.AgentAssigned -> {
        postViewState(
            previousState.copy(
                status = RatingStatus.RATING,
                assignedAgent = action.assignedAgent
            ))
      }
      is ChatRatingEvent.RatePositive -> {
        // Each of the three rating choices records its rating and opens the feedback step
        // collapsed; they differ only in the rating value.
        postViewState(
            previousState.copy(
                status = RatingStatus.ADDING_FEEDBACK_COLLAPSED,
                rating = ChatRatingViewState.Rating.POSITIVE
            ))
      }
      is ChatRatingEvent.RateNeutral -> {
        postViewState(
            previousState.copy(
                status = RatingStatus.ADDING_FEEDBACK_COLLAPSED,
                rating = ChatRatingViewState.Rating.NEUTRAL
            ))
      }
      is ChatRatingEvent.RateNegative -> {
        postViewState(
            previousState.copy(
                status = RatingStatus.ADDING_FEEDBACK_COLLAPSED,
                rating = ChatRatingViewState.Rating.NEGATIVE
            ))
      }
      is ChatRatingEvent.CollapseFeedback -> {
        postViewState(previousState.copy(status = RatingStatus.ADDING_FEEDBACK_COLLAPSED))
      }
      is ChatRatingEvent.ExpandFeedback -> {
        postViewState(previousState.copy(status = RatingStatus.ADDING_FEEDBACK_EXPANDED))
      }
      is ChatRatingEvent.RatingSkipped -> {
        postViewState(previousState.copy(status = RatingStatus.RATING_SKIPPED))
      }
      is ChatRatingEvent.Resume -> {
        // A rating that can still be submitted is continued; otherwise the screen closes.
        if (previousState.canSubmit) {
          postEvent(RatingAction.ContinueRating)
        } else {
          emitRatingFinished(previousState)
        }
      }
      is ChatRatingEvent.Skip -> {
        // The skipped copy only steers emitRatingFinished towards Dismissed; it is never posted as
        // view state.
        emitRatingFinished(previousState.copy(status = RatingStatus.RATING_SKIPPED))
      }
      is ChatRatingEvent.SendRating -> {
        // Trimmed once for the stored state; null feedback stays
        // null.
        val feedback = action.feedback?.trim()

        // The send is launched with the current chat id, and the RATING_SENT state with the
        // trimmed feedback is posted after the launch call returns.
        launchOnUi {
          SendChatRating(this@ChatRatingReducer, chatPreferences.chatId)()
        }

        postViewState(
            previousState.copy(
                status = RatingStatus.RATING_SENT,
                feedback = feedback
            ))
      }
      is ChatRatingEvent.FeedbackTextChanged -> {
        // feedback is capped at 500 characters; the warning shows from 20 characters left
        val remainingChars = action.feedback?.trim()?.let { 500 - it.length }
            ?: 500
        // For 490 trimmed characters, remainingChars is 10, so the warning shows and submit stays
        // enabled; at 510 it is -10 and submit turns off.
        val showWarning = remainingChars <= 20
        val canSubmit = remainingChars >= 0

        // Posts only when the warning or submit flag flips, or when the count changes while the
        // warning shows; typing far from the limit posts nothing, so the stored count can lag
        // behind.
        if (!((!showWarning || previousState.remainingFeedbackChars == remainingChars) &&
                previousState.showFeedbackWarning == showWarning &&
                previousState.submitButtonEnabled == canSubmit)
        ) {
          postViewState(
              previousState.copy(
                  submitButtonEnabled = canSubmit,
                  remainingFeedbackChars = remainingChars,
                  showFeedbackWarning = showWarning
              )
          )
        }
      }
      else -> {
      }
    }
  }

  /**
   * Any status other than RATING_SKIPPED, including RATING and RATING_SENT, yields Submitted.
   */
  private fun emitRatingFinished(previousState: ChatRatingViewState) {
    postEvent(
        RatingAction.Close(
            if (previousState.status == RatingStatus.RATING_SKIPPED) {
              RatingOutput.Dismissed
            } else {
              RatingOutput.Submitted
            }
        )
    )
  }

  override fun render(viewState: ChatRatingViewState) {
    Timber.tag("RatingMotion").d("render: ${viewState.status} | restoringState: true")
    // The three in-progress statuses request RestoreRating before the state is posted; any other
    // status is only posted.
    when (viewState.status) {
      RatingStatus.RATING,
      RatingStatus.ADDING_FEEDBACK_COLLAPSED,
      RatingStatus.ADDING_FEEDBACK_EXPANDED -> postEvent(RatingAction.RestoreRating)
      else -> {
      }
    }
    postViewState(viewState)
  }
}
