/*
 * Reacts to a customer inactivity event by having the help bot announce the inactivity limit.
 */
package app.realtime

import kotlinx.coroutines.CoroutineScope

internal class InactivityCustomerHandler(
    private val handler: RealtimeEventHandler,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        handler.helpBot.announceInactivityLimit()
    }
}
