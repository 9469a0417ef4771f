package app.realtime

internal class AgentTypingHandler(
    private val handler: RealtimeEventHandler,
) {
    suspend fun run() {
        // Marks the agent as typing; AgentTypingStoppedHandler sets it back to false.
        handler.agentTypingUseCase.updateTypingState(true)
    }
}
