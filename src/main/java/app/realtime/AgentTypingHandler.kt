/*
 * Reacts to an agent-typing event by setting the shared typing state to true; the scope is
 * ignored.
 */
package app.realtime

import kotlinx.coroutines.CoroutineScope

internal class AgentTypingHandler(
    private val handler: RealtimeEventHandler,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        handler.agentTypingUseCase.updateTypingState(true)
    }
}
