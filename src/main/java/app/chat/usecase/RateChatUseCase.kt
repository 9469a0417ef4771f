/*
 * Sends a chat rating to the remote API and returns success or the caught error as a result value
 * instead of throwing.
 */
package app.chat.usecase

import app.chat.remote.ChatApiClient

internal class RateChatUseCase(private val chatApiClient: ChatApiClient) {

  sealed class RateChatResult {
    object Success : RateChatResult()
    data class Error(val error: Throwable) : RateChatResult()
  }

  enum class ChatRating(val value: Int) {
    POSITIVE(1), NEUTRAL(2), NEGATIVE(3)
  }

  suspend operator fun invoke(rating: ChatRating, chatId: String): RateChatResult {
    return try {
      // Only the rating's integer is sent, so NEGATIVE goes out as 3.
      chatApiClient.rateChat(rating.value, chatId)
      RateChatResult.Success
    } catch (error: Throwable) {
      RateChatResult.Error(error)
    }
  }
}
