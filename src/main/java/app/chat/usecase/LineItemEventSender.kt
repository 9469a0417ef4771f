package app.chat.usecase

import app.chat.repository.ChatEventRepository
import app.chat.repository.IdGenerator
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType

internal class LineItemEventSender(
    @JvmField val chatIdGenerator: IdGenerator,
    @JvmField val chatEventRepository: ChatEventRepository
) {
    suspend fun sendLineItem(text: String) {
        // A fresh id is generated on each call, so sending the same text twice saves two separate
        // events.
        val chatEventApi = ChatEventApi(chatIdGenerator.generate(), ChatEventType.lineItem, text, author = DefaultUsers.SYSTEM_AUTHOR_API)
        // Saved as RECEIVED under the system author.
        chatEventRepository.saveEvent(chatEventApi, ChatEventStatus.RECEIVED)
    }
}
