/*
 * Sends a beacon-closed event through the reducer's API client, but only when the chat state
 * reports valuesUpdated. Any Throwable is passed to w.a.a.c.a with its message, then dropped.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

internal class SendBeaconClosedEventCoroutine(
    private val reducer: ChatReducer
) {
    suspend fun invoke() {
        if (reducer.chatState.valuesUpdated) {
            try {
                reducer.chatEventRepository.apiClient.sendBeaconClosedEvent()
            } catch (t: Throwable) {
                w.a.a.c.a("Ignoring error sending beacon close event: ${t.message}")
            }
        }
    }
}
