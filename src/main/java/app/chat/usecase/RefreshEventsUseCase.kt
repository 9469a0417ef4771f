/*
 * Fetches remote chat events and stores message events by other authors as received in the event
 * repository. Chat exceptions reach the caller; any other failure goes to the error handler.
 */
package app.chat.usecase

import app.chat.remote.ChatErrorHandler
import app.chat.remote.ChatException
import app.chat.repository.ChatEventRepository
import app.chat.repository.ChatRepository
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

internal class RefreshEventsUseCase(
  private val chatRepository: ChatRepository,
  private val eventRepository: ChatEventRepository,
  private val chatErrorHandler: ChatErrorHandler
) {

  @Throws(ChatException::class)
  suspend operator fun invoke() {
    try {
      val events = eventRepository.apiClient.fetchEvents()
      // With no customer, both sides of the author check can be null, so messages with no author
      // id are skipped as well.
      val customer = chatRepository.getCustomer()

      // Only messages not written by the current customer are marked as received
      events
        .filter { it.type == ChatEventType.message }
        .filterNot { it.author?.id == customer?.id }
        .forEach { eventRepository.addNewEvent(it, ChatEventStatus.RECEIVED) }
    } catch (chatException: ChatException) {
      // Caught before Throwable so that chat exceptions skip the handler.
      throw chatException
    } catch (throwable: Throwable) {
      chatErrorHandler.handleError(throwable)
    }
  }
}
