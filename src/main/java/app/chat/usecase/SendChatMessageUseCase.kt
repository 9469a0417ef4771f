/*
 * Turns a customer's typed text into a stored chat message event. Blank text is only logged and
 * nothing is stored. Otherwise the trimmed text becomes the event body. A requested TO_UPLOAD
 * status is downgraded while no chat exists yet. Storage failures go to the error handler.
 */
package app.chat.usecase

import app.chat.remote.ChatErrorHandler
import app.chat.repository.ChatEventRepository
import app.chat.repository.ChatPreferencesSource
import app.chat.repository.ChatRepository
import app.chat.repository.IdGenerator
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

internal class SendChatMessageUseCase(
    private val chatIdGenerator: IdGenerator,
    private val chatDatastore: ChatPreferencesSource,
    private val chatEventRepository: ChatEventRepository,
    private val chatRepository: ChatRepository,
    private val chatErrorHandler: ChatErrorHandler
) {
    suspend operator fun invoke(message: String, status: ChatEventStatus) {
        if (message.isBlank()) {
            timber.log.Timber.w("Message is empty. Chat event not sent!")
        } else {
            val eventId = chatIdGenerator.generate()
            // The chat counts as created once the stored chat id is non-empty.
            val isChatCreated = chatDatastore.getChatId().isNotEmpty()

            // Without a chat id yet, the upload has to wait until the chat is created
            val eventStatus = when {
                // For example, TO_UPLOAD with no stored chat id is stored as
                // WAITING_CHAT_CREATION, while TO_UPLOAD with an id, or any other status, is
                // stored unchanged.
                status == ChatEventStatus.TO_UPLOAD && !isChatCreated -> ChatEventStatus.WAITING_CHAT_CREATION
                else -> status
            }
            val chatEventApi = ChatEventApi(
                id = eventId,
                type = ChatEventType.message,
                user = chatRepository.getCustomerAsUserApi(),
                body = message.trim()
            )
            // Failures are handed to chatErrorHandler, so callers never see an exception from
            // storing.
            runCatching { chatEventRepository.addNewEvent(chatEventApi, eventStatus) }
                .onFailure { chatErrorHandler.handleException(it) }
        }
    }
}
