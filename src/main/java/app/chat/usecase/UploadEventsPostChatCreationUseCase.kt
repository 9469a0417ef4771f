/*
 * Once a chat exists, uploads the chat events that were held back while they waited for it. The
 * user is looked up by id first. Each stored event with status WAITING_CHAT_CREATION then gets
 * that user as author in the repository, is paired with the user, mapped to the API shape and
 * uploaded one at a time.
 */
package app.chat.usecase

import app.chat.repository.ChatEventMapper
import app.chat.repository.ChatEventRepository
import app.chat.repository.UserRepository
import app.chat.repository.getUser
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import timber.log.Timber

class UploadEventsPostChatCreationUseCase(
    private val chatEventRepository: ChatEventRepository,
    private val chatUserRepository: UserRepository,
    private val mapper: ChatEventMapper
) {
    suspend operator fun invoke(userId: Long) {
        // An unknown user ends the call at once, so no waiting event is loaded, changed or
        // uploaded.
        val userDb = chatUserRepository.getUser(userId) ?: return
        updateAndUploadWaitingChatCreationEvents(userDb)
    }

    private suspend fun updateAndUploadWaitingChatCreationEvents(userDb: UserDB) {
        val waitingChatCreationEvents = chatEventRepository.loadChatEventsByStatus(ChatEventStatus.WAITING_CHAT_CREATION)
        waitingChatCreationEvents.forEach { chatEvent ->
            chatEventRepository.updateChatEventAuthor(chatEvent.id, userDb.id)
            // The author is set in the repository and the same user is paired here, so the mapped
            // API event carries that author without reloading the event.
            val eventFull = ChatEventDao.EventFull(chatEvent, userDb)
            val chatEventApi = mapper.toChatEventApi(eventFull)
            chatEventRepository.uploadEvent(chatEventApi)
        }

        // The count is the size of the loaded list, logged only after every upload has returned.
        Timber.i("Uploaded ${waitingChatCreationEvents.size} events now that chat has been created")
    }
}
