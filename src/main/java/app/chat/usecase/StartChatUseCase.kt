/*
 * Runs when an agent takes the chat. invoke records the assigned agent and sends a "connected"
 * line item naming the agent. It then marks the session STARTED and posts a Started event carrying
 * the agent.
 */
package app.chat.usecase

import app.attachment.StringResolver
import app.chat.repository.ChatRepository
import app.chat.session.ChatSessionManager.ChatSessionEvent
import app.chat.session.ChatSessionManager
import app.chat.session.ChatSessionManager.ChatState
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.melvinia.beacon.internal.presentation.extensions.formatName
import com.melvinia.beacon.ui.R

internal class StartChatUseCase(
    private val chatState: ChatSessionManager,
    private val chatRepository: ChatRepository,
    private val stringResolver: StringResolver,
    private val saveLineItemUseCase: LineItemEventSender
) {
    suspend operator fun invoke(agent: UserApi) {
        chatRepository.updateAssignedAgent(agent)

        // An agent without a display name is shown under the fallback resource string.
        val fullName = agent.displayName ?: stringResolver.resources.getString(R.string.hs_beacon_chat_agent_name_if_missing)
        // Whatever text resolveString picks from the configured label, the resource or the literal
        // default is passed through formatName once more.
        val fmt = stringResolver.resolveString(
            stringResolver.labels.chatConnected?.formatName(fullName),
            R.string.hs_beacon_chat_connected,
            "Connected to {{ name }}".formatName(fullName)
        ).formatName(fullName)

        saveLineItemUseCase.sendLineItem(fmt)

        // The state is set before the event is posted, so observers of Started can read STARTED.
        chatState.setChatState(ChatState.STARTED)
        chatState.events.postValue(ChatSessionEvent.Started(agent))
    }
}
