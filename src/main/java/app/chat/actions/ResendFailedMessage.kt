/*
 * Retries uploading one chat event by its id through the reducer's event repository; any failure
 * is logged with the id and reason instead of thrown.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import timber.log.Timber

internal class ResendFailedMessage(
    private val reducer: ChatReducer,
    private val messageId: String
) {

    suspend operator fun invoke() {
        try {
            reducer.chatEventRepository.uploadEventById(messageId)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Couldn't send message with id: $messageId. Reason: ${throwable.message}")
        }
    }
}
