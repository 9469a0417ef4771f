package chat.datastore

import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomField

/**
 * Remote calls for Beacon config, articles, conversations and agents; every method may throw
 * IOException.
 */
interface ChatRemoteApi {

    /**
     * dataStore is one of CACHE, REMOTE_ONLY or DEFAULT and picks where the config comes from.
     */
    suspend fun getConfig(dataStore: ChatSource): BeaconConfigApi

    suspend fun getArticles(): List<ArticleApi>

    suspend fun getArticle(articleId: String): ArticleDetailsApi

    /**
     * page selects which page of results for query is returned.
     */
    suspend fun searchArticles(query: String, page: Int): ArticleSearchResponseApi

    suspend fun getConversations(page: Int): BeaconConversationsApi

    /**
     * Threads are fetched one page at a time per conversation id.
     */
    suspend fun getConversationThreads(conversationId: String, page: Int): ConversationThreadsApi

    suspend fun getCustomFields(): List<CustomField>

    /**
     * body carries the feedback sent for articleId; nothing is returned but Unit.
     */
    suspend fun sendArticleFeedback(articleId: String, body: ArticleFeedbackBodyApi)

    suspend fun getAgents(): List<BeaconAgent>

    suspend fun sendNote(conversationId: String, text: String)

    suspend fun getUnreadCount(): Int

    suspend fun getConversation(conversationId: String): ConversationApi
}
