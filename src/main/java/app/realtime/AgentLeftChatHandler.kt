/*
 * Reacts to an agent leaving in three steps, in this order: the help bot announces the disconnect,
 * the chat goes back to awaiting an agent, and a Closed session event is emitted.
 */
package app.realtime

import kotlinx.coroutines.CoroutineScope
import app.chat.session.ChatSessionManager
import app.chat.session.emit
import timber.log.Timber

internal class AgentLeftChatHandler(
    private val handler: RealtimeEventHandler,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val agent = handler.chatRepository.getAssignedAgent()
        Timber.d("Agent left $agent")
        handler.helpBot.announceAgentDisconnect(agent?.displayName ?: "")
        handler.chatState.setChatState(ChatSessionManager.ChatState.AWAITING_AGENT)
        handler.chatState.events.emit(ChatSessionManager.ChatSessionEvent.Closed)
    }
}
