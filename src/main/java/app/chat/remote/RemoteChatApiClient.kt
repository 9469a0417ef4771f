/*
 * Wraps the chat API service so callers get plain results: each method builds any request body,
 * sends it with a bearer header made from the stored chat token, and unwraps the reply with
 * getOrThrow, so failures reach the caller as exceptions. Methods that take no chat id read the
 * current one from the chat preferences source, so that source must hold the active chat's id and
 * token first. Agent availability is the one call keyed by beacon and session ids instead of the
 * token. Event listing walks every page recursively into one shared list.
 */
package app.chat.remote

import com.melvinia.beacon.internal.data.remote.chat.AddMessageRequestBodyApi
import com.melvinia.beacon.internal.data.remote.chat.ChatApiService
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatRatingRequestBodyApi
import com.melvinia.beacon.internal.data.remote.chat.RealtimeChannelApi
import com.melvinia.beacon.internal.data.remote.chat.StartChatRequestBodyApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.TimelineEvent

import app.BeaconDatastore
import app.chat.repository.ChatPreferencesSource
import app.attachment.AttachmentHelper

import app.network.getOrThrow

import okhttp3.MultipartBody

import java.io.FileNotFoundException

internal class RemoteChatApiClient(
    val datastore: BeaconDatastore,
    val chatApiService: ChatApiService,
    val chatDatastore: ChatPreferencesSource,
    val attachmentHelper: AttachmentHelper
) : ChatApiClient {

    override suspend fun startChat(
        chatId: String,
        replyToken: String?,
        timeline: List<TimelineEvent>,
        initialMessage: String,
        customData: Map<String, String>
    ): ChatEnvelopeApi {
        val startChat =
            StartChatRequestBodyApi(
                reply_token = replyToken,
                timeline = TimelineEvent.convertTimelineEventListForApi(timeline),
                capabilities = emptyList(),
                initial_message = initialMessage,
                custom_data = customData
            )

        // The chat id comes from the argument, but the token still comes from the preferences
        // source, so it must already be stored.
        return chatApiService.startChat(bearerToken, chatId, startChat).getOrThrow()
    }

    override suspend fun getAgentAvailability(): List<BeaconAgent> {
        return chatApiService.availableAgents(datastore.beaconId, datastore.sessionId).getOrThrow().agents
    }

    override suspend fun addMessage(
        chatId: String,
        messageId: String,
        messageText: String,
        attachments: List<ChatAttachmentApi>?
    ): ChatEnvelopeApi {
        val addMessageBody = AddMessageRequestBodyApi(
            messageId,
            messageText,
            attachments
        )
        return chatApiService.addMessage(bearerToken, chatId, messageId, addMessageBody).getOrThrow()
    }

    override suspend fun endChat(): ChatEnvelopeApi {
        return chatApiService.endChat(bearerToken, chatDatastore.chatId).getOrThrow()
    }

    override suspend fun fetchEvent(eventId: String): ChatEventApi {
        return chatApiService.getChatEvent(bearerToken, chatDatastore.chatId, eventId).getOrThrow()
    }

    override suspend fun getChat(chatId: String): ChatEnvelopeApi {
        return chatApiService.getChat(bearerToken, chatId).getOrThrow()
    }

    override suspend fun fetchEvents(): List<ChatEventApi> {
        // Starts at page 1 with a fresh list, which the recursion fills and returns as the result.
        return getChatEventsWithPagination(1, mutableListOf())
    }

    override suspend fun sendBeaconClosedEvent(): UserApi {
        return chatApiService.sendBeaconClosedEvent(bearerToken, chatDatastore.chatId).getOrThrow()
    }

    override suspend fun rateChat(rating: Int, chatId: String?) {
        // Only the numeric rating code is sent; comments are always null here.
        val ratingBody = ChatRatingRequestBodyApi(comments = null, code = rating)
        chatApiService.rateChat(bearerToken, chatDatastore.chatId, ratingBody).getOrThrow()
    }

    override fun authenticateChannel(
        socketId: String,
        channelName: String
    ): Map<String, RealtimeChannelApi> {
        val requestBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("socket_id", socketId)
            // The channel goes under the indexed form key channel_name[0], a one-entry array field
            // beside the socket id.
            addFormDataPart("channel_name[0]", channelName)
        }.build()

        // Unlike the other calls, this runs synchronously through execute(), blocking the calling
        // thread until the reply arrives.
        return chatApiService.pusherAuth(bearerToken, requestBody).execute().getOrThrow()
    }

    override suspend fun addAttachment(
        chatId: String,
        chatAttachmentApi: ChatAttachmentApi
    ): ChatEventApi {
        // A missing local URI ends the upload with FileNotFoundException before any request is
        // made.
        val uri =
            chatAttachmentApi.localUri ?: throw FileNotFoundException()
        val attachmentMultipartPart =
            attachmentHelper.createMultipartPart(uri, chatAttachmentApi.name, "attachments[]")

        return chatApiService.addAttachments(bearerToken, chatId, attachmentMultipartPart).getOrThrow()
    }

    override suspend fun getMessageCount(): Long {
        // The reply maps chat ids to counts; if the current chat id has no entry, the result is 0.
        return chatApiService.getCount(bearerToken, chatDatastore.chatId).getOrThrow().results[chatDatastore.chatId] ?: 0L
    }

    /**
     * Recomputed on each access, so a token changed in the preferences source is used by the next
     * request.
     */
    val bearerToken: String
        get() = "Bearer ${chatDatastore.chatToken}"

    // Collects the events of every page, following the pagination recursively
    suspend fun getChatEventsWithPagination(
        page: Int,
        events: MutableList<ChatEventApi>
    ): List<ChatEventApi> {

        val chatEventsResponse =
            chatApiService.getChatEvents(bearerToken, chatDatastore.chatId, page).getOrThrow()

        // Results are appended in page order, so earlier pages stay first in the list.
        events.addAll(chatEventsResponse.results)
        // The next page number comes from the server's reported page, not the argument. Example:
        // page 1 reports hasMore, so page 2 is fetched; when page 2 reports hasMore false, the
        // list holding both pages is returned.
        return if (chatEventsResponse.pagination.hasMore) {
            getChatEventsWithPagination(
                chatEventsResponse.pagination.page + 1,
                events
            )
        } else {
            events
        }
    }
}
