/*
 * Shows and hides a local-only placeholder event marking the assigned agent as typing. A true
 * update saves the placeholder under a fixed id and restarts one timeout job that later deletes
 * it, so repeated typing updates keep it visible. A false update cancels that job and deletes the
 * placeholder at once. The timeout job is the only mutable state, replaced on each successful
 * typing update.
 */
package chat.realtime.usecase

import app.chat.repository.ChatEventMapper
import app.chat.repository.ChatEventRepository
import app.chat.repository.ChatRepository
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AgentTypingUseCase(
    private val chatEventRepository: ChatEventRepository,
    private val chatRepository: ChatRepository,
    private val mapper: ChatEventMapper,
    ioContext: CoroutineContext = Dispatchers.IO,
    timer: Job = Job()
) {

    // Failures of the timeout job stay inside this scope
    private val scope = CoroutineScope(ioContext + CoroutineExceptionHandler { _, _ -> })

    /**
     * Starts as the injected job, so the first cancel has something to act on; after that it holds
     * the most recently launched timeout.
     */
    private var typingTimeoutJob = timer

    suspend fun updateTypingState(isTyping: Boolean) =
        if (isTyping) whenAgentIsTyping() else whenTypingDisappears()

    private suspend fun whenTypingDisappears() {
        typingTimeoutJob.cancel()
        chatEventRepository.deleteEvent("AGENT_IS_TYPING_EVENT_ID")
    }

    private suspend fun whenAgentIsTyping() {
        // With no assigned agent, or no user from the mapper, the method returns before saving and
        // leaves any running timeout as it is.
        val assignedAgent = getCurrentAgent() ?: return
        val typingAgent = mapper.toUserApi(assignedAgent, true) ?: return

        val event = createTypingEvent(typingAgent)
        saveTypingEvent(event)

        // Cancelling before relaunching means only the newest countdown is left to delete the
        // placeholder.
        typingTimeoutJob.cancel()
        typingTimeoutJob = runTypingTimeout()
    }

    private suspend fun getCurrentAgent() = chatRepository.getAssignedAgent()

    private fun createTypingEvent(typingAgent: UserApi) = ChatEventApi(
        id = "AGENT_IS_TYPING_EVENT_ID",
        type = ChatEventType.isTypingMessage,
        body = "",
        user = typingAgent
    )

    private suspend fun saveTypingEvent(event: ChatEventApi) =
        chatEventRepository.saveEvent(event, ChatEventStatus.LOCAL_ONLY)

    // Removes the typing event if no new typing update arrives within 2.2 seconds
    private fun runTypingTimeout() = scope.launch {
        delay(2200L)
        chatEventRepository.deleteEvent("AGENT_IS_TYPING_EVENT_ID")
    }
}
