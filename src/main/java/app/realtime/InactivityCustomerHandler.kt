package app.realtime

internal class InactivityCustomerHandler(
    private val handler: RealtimeEventHandler,
) {
    suspend fun run() {
        // Only announces the inactivity limit; the chat state is not changed here.
        handler.helpBot.announceInactivityLimit()
    }
}
