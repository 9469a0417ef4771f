/*
 * Produces local-only chat messages authored by a system bot, used to announce agent disconnects
 * and inactivity limits. addEvent builds a message with a freshly generated id, the bot's resolved
 * name and initials derived from that name. It then either overwrites the stored typing-indicator
 * event with the message or saves the message as a new event. Both announce methods format a
 * string resource and pass it to addEvent.
 */
package app.chat.session

import app.attachment.StringResolver
import app.chat.repository.ChatEventRepository
import app.chat.repository.IdGenerator
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.melvinia.beacon.internal.presentation.extensions.initials
import com.melvinia.beacon.ui.R

class HelpBot(
    private val chatEventRepository: ChatEventRepository,
    internal val stringResolver: StringResolver,
    private val chatIdGenerator: IdGenerator,
) {
    /**
     * The bot name is resolved twice from the same three inputs: once for name, and once more so
     * that alternateName takes its initials.
     */
    suspend fun addEvent(message: String) {
        val botMessage = ChatEventApi(
            id = chatIdGenerator.generate(),
            type = ChatEventType.message,
            body = message,
            user = UserApi(
                id = 1,
                type = AuthorType.system,
                name = stringResolver.resolve(
                    stringResolver.config.chatbotName,
                    R.string.hs_beacon_chat_bot_name,
                    "Help Bot",
                ),
                alternateName = stringResolver.resolve(
                    stringResolver.config.chatbotName,
                    R.string.hs_beacon_chat_bot_name,
                    "Help Bot",
                ).initials(),
                "",
            ),
        )

        // This fixed id identifies the bot's typing-indicator event, and the lookup below uses it
        // to choose between update and insert.
        val isTypingEventId = "HELP_BOT_IS_TYPING_EVENT_ID"

        // Replace the stored typing indicator with the message, or save the message as a new local event
        if (chatEventRepository.isSavedLocally(isTypingEventId)) {
            // The stored typing event is updated under its fixed id with the message content,
            // starting from LOCAL_ONLY.
            chatEventRepository.updateMessageIsTypingEvent(
                updateEvent = botMessage,
                initialStatus = ChatEventStatus.LOCAL_ONLY,
                id = isTypingEventId,
            )
        } else {
            // No typing placeholder is stored, so the message is inserted under its generated id
            // as LOCAL_ONLY.
            chatEventRepository.saveEvent(botMessage, ChatEventStatus.LOCAL_ONLY)
        }
    }

    /**
     * agentName fills the format argument of the disconnect string.
     */
    suspend fun announceAgentDisconnect(agentName: String) =
        addEvent(stringResolver.resources.getString(R.string.hs_beacon_chat_bot_agent_disconnected, agentName))

    suspend fun announceInactivityLimit() =
        addEvent(stringResolver.resources.getString(R.string.hs_beacon_chat_bot_inactivity_limit))
}
