package app.chat.usecase

import app.chat.repository.ChatEventRepository
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

/**
 * Use case to manage the "Help bot is typing" event
 */
class HelpBotTypingUseCase(
    private val chatEventRepository: ChatEventRepository,
) {
    suspend fun setHelpBotTyping(isTyping: Boolean) {
        if (!isTyping) {
            chatEventRepository.deleteEvent(CHAT_EVENT_ID)

            return
        }

        // A true call while the event is already saved leaves it, so the indicator stays shown.
        if (!chatEventRepository.isSavedLocally(CHAT_EVENT_ID)) {
            // The fixed CHAT_EVENT_ID lets a later false call find and delete this one event.
            chatEventRepository.saveEvent(
                ChatEventApi(
                    id = CHAT_EVENT_ID,
                    type = ChatEventType.isTypingMessage,
                    body = "",
                    user = DefaultUsers.SYSTEM_AUTHOR_API
                ),
                initialStatus = ChatEventStatus.LOCAL_ONLY
            )
        }
    }

    companion object {
        const val CHAT_EVENT_ID = "HELP_BOT_IS_TYPING_EVENT_ID"
    }
}
