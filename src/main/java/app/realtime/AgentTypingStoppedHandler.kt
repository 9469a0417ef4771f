package app.realtime

internal class AgentTypingStoppedHandler(
    private val handler: RealtimeEventHandler,
) {
    suspend fun run() {
        // Clears the typing state that AgentTypingHandler sets to true.
        handler.agentTypingUseCase.updateTypingState(false)
    }
}
