/*
 * Serves chat data behind ChatRemoteApi. It keeps the beacon config and the agent list in the
 * datastore and refetches them from the API client once their in-memory fetch times are more than
 * 60 and 180 seconds old. Every other call goes straight to the client. getConfig also copies a
 * valid config's color and labels into the shared color holder and string resolver. The fetch
 * times start as null, so a new instance fetches on its first DEFAULT config or agents request.
 */
package app.beacon.repository

import app.attachment.ArticlesRepository
import app.attachment.StringResolver
import app.BeaconDatastore
import app.beacon.remote.ApiClient
import chat.datastore.ChatRemoteApi
import chat.datastore.ChatSource
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.util.DeviceTime
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.internal.presentation.extensions.parseColor
import org.threeten.bp.LocalDateTime

internal class BeaconRepository(
    private val apiClient: ApiClient,
    private val datastore: BeaconDatastore,
    private val beaconColors: ArticlesRepository,
    private val stringResolver: StringResolver,
    private val deviceTime: DeviceTime
):ChatRemoteApi {

    /**
     * Device time of the last remote config fetch. It stays null until the first fetch, which
     * makes isExpired report true.
     */
    private var lastConfigFetch: LocalDateTime? = null
    private var lastAgentsFetch: LocalDateTime? = null

    // True when nothing was fetched yet or the last fetch lies further back than maxAge
    private fun isExpired(lastFetch: LocalDateTime?, maxAge: Long): Boolean {
        if (lastFetch != null) {
            val now = deviceTime.getNow()
            // Example with maxAge 60 and now 12:01:30: the cutoff is 12:00:30. A fetch at 12:00:45
            // is fresh, while one at 12:00:00 is expired. A fetch exactly maxAge seconds ago
            // counts as fresh, because the cutoff is then not after it.
            val durationSince = now.minusSeconds(maxAge)
            if (!durationSince.isAfter(lastFetch)) {
                return false
            }
        }
        return true
    }

    override suspend fun getConfig(source: ChatSource): BeaconConfigApi {

        val config = when (source) {
             // CACHE returns the stored config without checking its validity or age and never
             // calls the client.
             ChatSource.CACHE -> {
                datastore.getBeaconConfig()
            }
             ChatSource.DEFAULT -> {
                 // The cached copy is reused only if it is valid and was fetched less than 60
                 // seconds ago; otherwise it is refetched.
                 if (datastore.getBeaconConfig().isValid() && !isExpired(lastConfigFetch, 60)) {

                     val config = datastore.getBeaconConfig()
                     config
                 }
                 else {
                     val config = apiClient.getConfig()
                     datastore.saveBeaconConfig(config)
                     // The fetch time is set only after saving succeeds, so a throwing fetch or
                     // save leaves it unchanged and the next call retries.
                     lastConfigFetch = deviceTime.getNow()
                     // Returns the datastore's copy rather than the fetched object, so callers see
                     // what was stored.
                     datastore.getBeaconConfig()
                 }
            }
            // Always fetches, but still refreshes the fetch time, so a following DEFAULT call can
            // reuse this result.
            ChatSource.REMOTE_ONLY -> {
                val config = apiClient.getConfig()
                datastore.saveBeaconConfig(config)
                lastConfigFetch = deviceTime.getNow()
                datastore.getBeaconConfig()
            }
        }

        // An invalid config is returned as is and leaves the previously applied color and labels
        // in place.
        if (config.isValid()) {
            val color = config.display.color
            beaconColors.setColor(parseColor(color))
            stringResolver.labels = config.labels
            // Both resolver properties receive the same labels.
            stringResolver.config = config.labels
        }
        return config
    }

    override suspend fun getArticle(id: String): ArticleDetailsApi = apiClient.getArticle(id)

    override suspend fun getArticles(): List<ArticleApi> = apiClient.getArticles()

    override suspend fun getAgents(): List<BeaconAgent> {
        // An empty stored list forces a fetch, so an empty server answer leads to a fetch on every
        // call.
        if (datastore.getAgents().isEmpty() || isExpired(lastAgentsFetch, 180)) {
            val agents = apiClient.getAgents()
            datastore.saveAgents(agents)
            lastAgentsFetch = deviceTime.getNow()
        }
        return datastore.getAgents()
    }

    override suspend fun getConversation(id: String): ConversationApi = apiClient.getConversation(id)

    override suspend fun getCustomFields(): List<CustomField> {
        // When custom fields are disabled in the stored contact form config, no network call is
        // made.
        if (!datastore.getContactFormConfig().customFieldsEnabled) {
            return emptyList()
        }

        return apiClient.getCustomFields()
    }

    override suspend fun getUnreadCount(): Int = apiClient.getUnreadCount()

    override suspend fun searchArticles(id: String, page: Int): ArticleSearchResponseApi =
        apiClient.searchArticles(id, page)

    override suspend fun getConversations(page: Int): BeaconConversationsApi = apiClient.getConversations(page)

    override suspend fun getConversationThreads(id: String, page: Int): ConversationThreadsApi =
        apiClient.getConversationThreads(id, page)

    override suspend fun sendArticleFeedback(id: String, body: ArticleFeedbackBodyApi) {
        apiClient.sendArticleFeedback(id, body)
    }

    override suspend fun markConversationThreadAsRead(conversationId: String, threadId: String) {
        apiClient.markConversationThreadAsRead(conversationId, threadId)
    }
}

// The client's calls under the names this repository uses.
private suspend fun ApiClient.getConfig() = getBeaconConfig()
private suspend fun ApiClient.getArticle(id: String) = getArticleById(id)
private suspend fun ApiClient.getArticles() = getSuggestions()
private suspend fun ApiClient.getUnreadCount() = getConversationsCount()
/**
 * The repository passes its id argument here as the query.
 */
private suspend fun ApiClient.searchArticles(query: String, page: Int) = searchForArticles(query, page)
