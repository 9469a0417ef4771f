/*
 * Sends the customer's typing state over the Pusher service, returning early when that service is
 * not active, so no customer lookup happens then.
 */
package app.chat.usecase

import com.melvinia.beacon.internal.data.realtime.pusher.PusherService
import app.chat.repository.ChatRepository

internal class CustomerTypingUseCase(
    private val chatRepository: ChatRepository,
    private val pusherService: PusherService,
) {
    suspend fun notifyTyping(isTyping: Boolean) {
        val isActive = pusherService.isActive()
        if (!isActive) return

        pusherService.triggerCustomerTyping(chatRepository.getCustomerAsUserApi(), isTyping)
    }
}
