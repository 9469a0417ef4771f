package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

internal class SendBeaconClosedEventCoroutine(
    private val reducer: ChatReducer
) {
    suspend fun invoke() {
        // Sent only when chat state values were updated; any failure is only logged, so closing
        // never throws.
        if (reducer.chatState.isActive()) {
            try {
                reducer.chatEventRepository.apiClient.sendBeaconClosedEvent()
            } catch (t: Throwable) {
                timber.log.Timber.i("Ignoring error sending beacon close event: ${t.message}")
            }
        }
    }
}
