/*
 * Passes false to the same notifyTyping call to report that typing has stopped.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

internal class UserStoppedTypingCoroutine(private val reducer: ChatReducer) {
    suspend fun invoke() {
        reducer.customerTypingUseCase.notifyTyping(false)
    }
}
