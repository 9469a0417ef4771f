/*
 * Reacts to the agent stopping typing by setting the shared typing state to false; the scope
 * argument goes unused.
 */
package app.realtime

import kotlinx.coroutines.CoroutineScope

internal class AgentTypingStoppedHandler(
    private val handler: RealtimeEventHandler,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        handler.agentTypingUseCase.updateTypingState(false)
    }
}
