/*
 * Checks a realtime channel subscription response and turns its payload back into a JSON string.
 */
package chat.realtime.usecase

import app.chat.remote.ChatApiClient
import app.json.JsonParser
import com.melvinia.beacon.internal.data.remote.chat.RealtimeChannelApi
import com.melvinia.beacon.internal.data.remote.chat.RealtimeChannelDataApi

class RealtimeChannelResolver(
    val chatApiClient: ChatApiClient,
    private val parser: JsonParser
) {
    sealed class SubscriptionResult {
        data class Success(val token: String) : SubscriptionResult()
        data class Error(val message: String) : SubscriptionResult()
    }

    @Throws(Throwable::class)
    fun parseChannelData(response: Map<String, RealtimeChannelApi>): String {
        // Only the first entry is read, and an empty map makes first() throw
        // NoSuchElementException.
        val channelData = response.values.first()
        // Any status other than 200, such as 403, throws with that code in the message instead of
        // returning data.
        if (channelData.status != 200) {
            throw Throwable("Channel subscription failed with error code: ${channelData.status}")
        }
        val data = channelData.data

        return parser.adapter(RealtimeChannelDataApi::class.java).toJson(data)
    }
}
