/*
 * Implements ChatApiClient without any network access. Each call returns data built in code, reads
 * a JSON asset through the AssetManager and parser, or returns an empty result. startChat,
 * getChat, addMessage and endChat first suspend for 1500 ms through simulateDelay. Envelopes from
 * createChatEnvelope carry the requested id and fresh timestamps. No state is kept between calls,
 * so calls can come in any order.
 */
package app.chat.remote

import android.content.res.AssetManager

import com.melvinia.beacon.internal.data.extensions.nowUTCFormattedToApi
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.data.remote.chat.RealtimeChannelApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.TimelineEvent

import app.json.JsonParser

import kotlinx.coroutines.delay

import okio.BufferedSource
import okio.buffer
import okio.source

import java.io.IOException

import timber.log.Timber

class MockChatApiClient(
    private val assetManager: AssetManager,
    private val parser: JsonParser
) : ChatApiClient {

    override suspend fun getMessageCount(): Long {
        return 10L
    }

    override suspend fun startChat(
        messageId: String,
        message: String?,
        clientEvents: List<TimelineEvent>,
        accessToken: String,
        attributes: Map<String, String>
    ): ChatEnvelopeApi {
        // A null subject appears as the text null in the log, because Kotlin string templates
        // print null that way.
        Timber.d("Uploading chat with subject: \"$message\"")
        simulateDelay()
        // All parameters are ignored. The !! throws NullPointerException when
        // assets/json/chat_envelope.json cannot be read or parses to null.
        return loadJson("chat_envelope", ChatEnvelopeApi::class.java)!!
    }

    override suspend fun getChat(chatId: String): ChatEnvelopeApi {
        simulateDelay()
        // The requested id is echoed back, so the caller receives the same chat id with new
        // timestamps.
        return createChatEnvelope(chatId)
    }

    override suspend fun addMessage(
        chat: String,
        eventId: String,
        body: String,
        uploadTokens: List<ChatAttachmentApi>?
    ): ChatEnvelopeApi {
        Timber.d("Uploading message: \"$body\"")
        simulateDelay()

        // The body and attachments are not kept, so the returned envelope holds no trace of them.
        return createChatEnvelope(chat)
    }

    override suspend fun sendBeaconClosedEvent(): UserApi =
        UserApi(
            id = 1L,
            type = AuthorType.customer,
            name = null,
            alternateName = null,
            photoUrl = null
        )

    override fun authenticateChannel(socketId: String, channelName: String): Map<String, RealtimeChannelApi> =
        emptyMap()

    /**
     * ChatEventType.valueOf throws IllegalArgumentException unless typing exactly matches a
     * constant name. On a match, it replaces only the type of the asset event.
     */
    override suspend fun fetchEvent(typing: String): ChatEventApi =
        loadJson("event", ChatEventApi::class.java)!!.copy(type = ChatEventType.valueOf(typing))

    override suspend fun addAttachment(chatId: String, uploadToken: ChatAttachmentApi): ChatEventApi {
        TODO("AddAttachment not mocked!")
    }

    override suspend fun endChat(): ChatEnvelopeApi {
        Timber.d("Ending chat on server")
        simulateDelay()
        // The copy keeps every other field of the fresh envelope and overrides only closedAt with
        // the current time.
        return createChatEnvelope("FOOBAR")
            .copy(closedAt = nowUTCFormattedToApi())
    }

    /**
     * This suspends the coroutine without blocking its thread.
     */
    private suspend fun simulateDelay() = delay(1500)

    override suspend fun fetchEvents(): List<ChatEventApi> = listOf()

    override suspend fun rateChat(rating: Int, chatId: String?) = Unit

    override suspend fun getAgentAvailability(): List<BeaconAgent> {
        val agent = UserApi(
            id = 2,
            type = AuthorType.agent,
            name = "foo",
            alternateName = "SA",
            photoUrl = "https://cdn.example/users/agent.jpg"
        )

        // initials falls back to MK only when agent.initials is null. The BeaconAgent id 1 is
        // independent of the user id 2.
        return listOf(
            BeaconAgent(
                id = 1,
                firstName = agent.displayName,
                initials = agent.initials ?: "MK",
                photo = agent.photo
            )
        )
    }

    // Reads assets/json/<fileName>.json; returns null when the asset cannot be read.
    private fun <T> loadJson(fileName: String, clazz: Class<T>): T? {
        // This is declared outside try so that finally can reach it. It stays null if open throws,
        // and the ?. then skips closing.
        var source: BufferedSource? = null
        return try {
            source = assetManager.open("json/$fileName.json").source()
                .buffer()

            // Only IOException is turned into null. Any other exception propagates after finally
            // has run.
            parser.adapter(clazz).fromJson(source)
        } catch (e: IOException) {
            null
        } finally {
            try {
                // A failure while closing is printed and swallowed, so it cannot replace the
                // parsed value or the null already being returned.
                source?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * createdAt and updatedAt come from two separate clock reads. The creator and channel names
     * are the same for every id.
     */
    private fun createChatEnvelope(chatId: String): ChatEnvelopeApi =
        ChatEnvelopeApi(
            id = chatId,
            createdAt = nowUTCFormattedToApi(),
            updatedAt = nowUTCFormattedToApi(),
            closedAt = "",
            botStatus = null,
            createdBy = UserApi(
                id = 213,
                type = AuthorType.customer,
                name = "Boom broom",
                alternateName = "PH",
                photoUrl = ""
            ),
            realtimeChannels = listOf(
                "pusher-private-55494",
                "pusher-presence-55494"
            )
        )
}
