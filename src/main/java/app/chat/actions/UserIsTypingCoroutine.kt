/*
 * Reports through the reducer that the customer is typing, passing true.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

internal class UserIsTypingCoroutine(private val reducer: ChatReducer) {
    suspend fun invoke() {
        reducer.customerTypingUseCase.notifyTyping(true)
    }
}
