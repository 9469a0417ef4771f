package app.realtime

import app.chat.session.ChatSessionManager
import timber.log.Timber

internal class AgentLeftChatHandler(
    private val handler: RealtimeEventHandler,
) {
    suspend fun run() {
        val agent = handler.chatRepository.getAssignedAgent()
        Timber.d("Agent left $agent")
        // With no assigned agent, the announcement gets an empty name.
        handler.helpBot.announceAgentDisconnect(agent?.displayName ?: "")
        // The state is set to AWAITING_AGENT before the Closed event is emitted.
        handler.chatState.datastore.setState(ChatSessionManager.ChatState.AWAITING_AGENT)
        handler.chatState.events.emit(ChatSessionManager.ChatSessionEvent.Closed)
    }
}
