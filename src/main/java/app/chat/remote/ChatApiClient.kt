/*
 * Declares the chat's server calls. All but authenticateChannel are suspend functions, so callers
 * need a coroutine. Each returns a server model such as ChatEnvelopeApi or ChatEventApi, or a
 * domain list for agent availability. endChat, fetchEvents, getMessageCount and
 * sendBeaconClosedEvent take no chat id, so the implementation decides which chat they act on.
 */
package app.chat.remote

import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.RealtimeChannelApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.TimelineEvent

/**
 * This is the chat counterpart of ApiClient and uses the same suspend convention. Failures are
 * reported as ChatException, which carries an ErrorApi.
 */
interface ChatApiClient {
    suspend fun getMessageCount(): Long

    suspend fun fetchEvent(eventId: String): ChatEventApi

    suspend fun fetchEvents(): List<ChatEventApi>

    suspend fun sendBeaconClosedEvent(): UserApi

    suspend fun getChat(chatId: String): ChatEnvelopeApi

    suspend fun endChat(): ChatEnvelopeApi

    suspend fun getAgentAvailability(): List<BeaconAgent>

    /**
     * Starting a chat yields its envelope, whereas addAttachment yields a single event.
     */
    suspend fun startChat(
        chatId: String,
        replyToken: String?,
        timeline: List<TimelineEvent>,
        initialMessage: String,
        customData: Map<String, String>
    ): ChatEnvelopeApi

    /**
     * chatId may be null and the call yields no value, so only a thrown exception reports a failed
     * rating.
     */
    suspend fun rateChat(rating: Int, chatId: String?)

    /**
     * The caller supplies messageId as well as chatId; attachments may be null.
     */
    suspend fun addMessage(
        chatId: String,
        messageId: String,
        messageText: String,
        attachments: List<ChatAttachmentApi>?
    ): ChatEnvelopeApi

    suspend fun addAttachment(chatId: String, chatAttachmentApi: ChatAttachmentApi): ChatEventApi

    /**
     * This is the only synchronous method: it returns the map directly and takes no continuation.
     */
    fun authenticateChannel(socketId: String, channelName: String): Map<String, RealtimeChannelApi>
}
