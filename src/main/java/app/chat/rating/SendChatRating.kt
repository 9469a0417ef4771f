/*
 * Sends the rating held in the rating reducer's view state for one conversation, translating the
 * view's rating enum into the use case's and returning the use case's result.
 */
package app.chat.rating

import app.chat.usecase.RateChatUseCase
import app.chat.usecase.RateChatUseCase.ChatRating
import app.chat.usecase.RateChatUseCase.RateChatResult
import com.melvinia.beacon.internal.presentation.ui.chat.rating.ChatRatingReducer

internal class SendChatRating(
    private val reducer: ChatRatingReducer,
    private val conversationId: String
) {

    suspend operator fun invoke(): RateChatResult {
        // Throws IllegalStateException when no rating is selected yet, so call this only after the
        // user picks one.
        val rating = checkNotNull(reducer.viewState.rating).let {
            when (it) {
                ChatRatingViewState.Rating.POSITIVE -> ChatRating.POSITIVE
                ChatRatingViewState.Rating.NEUTRAL -> ChatRating.NEUTRAL
                ChatRatingViewState.Rating.NEGATIVE -> ChatRating.NEGATIVE
            }
        }
        return reducer.rateChatUseCase.invoke(rating, conversationId)
    }
}
