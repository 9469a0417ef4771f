/*
 * Declares the suspending remote calls behind the chat and Docs screens: the Beacon config,
 * listing, reading and searching articles, conversation pages and their thread pages, custom
 * fields, article feedback, agents, read marks and the unread count. Every call suspends, so it
 * must run inside a coroutine, and any of them can end in IOException, which the caller has to
 * handle. Paged calls take the page number explicitly and keep no cursor, so the caller tracks
 * which page comes next.
 */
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

import java.io.IOException

/**
 * Remote calls for Beacon config, articles, conversations and agents; every method may throw
 * IOException.
 */
interface ChatRemoteApi {

    /**
     * dataStore is one of CACHE, REMOTE_ONLY or DEFAULT and picks where the config comes from.
     */
    @Throws(IOException::class)
    suspend fun getConfig(dataStore: ChatSource): BeaconConfigApi

    /**
     * Returns the whole article list at once, with no page argument, unlike searchArticles.
     */
    @Throws(IOException::class)
    suspend fun getArticles(): List<ArticleApi>

    /**
     * Returns one article's details for articleId.
     */
    @Throws(IOException::class)
    suspend fun getArticle(articleId: String): ArticleDetailsApi

    /**
     * page selects which page of results for query is returned.
     */
    @Throws(IOException::class)
    suspend fun searchArticles(query: String, page: Int): ArticleSearchResponseApi

    /**
     * Returns one page of the customer's conversations; the caller asks again with the next page
     * number for more.
     */
    @Throws(IOException::class)
    suspend fun getConversations(page: Int): BeaconConversationsApi


    /**
     * Threads are fetched one page at a time per conversation id.
     */
    @Throws(IOException::class)
    suspend fun getConversationThreads(conversationId: String, page: Int): ConversationThreadsApi

    @Throws(IOException::class)
    suspend fun getCustomFields(): List<CustomField>

    /**
     * body carries the feedback sent for articleId; nothing is returned but Unit.
     */
    @Throws(IOException::class)
    suspend fun sendArticleFeedback(articleId: String, body: ArticleFeedbackBodyApi)

    @Throws(IOException::class)
    suspend fun getAgents(): List<BeaconAgent>

    /**
     * Needs both ids, since a thread is named within its conversation; nothing is returned.
     */
    @Throws(IOException::class)
    suspend fun markConversationThreadAsRead(conversationId: String, threadId: String)

    /**
     * The unread count comes back as a plain Int.
     */
    @Throws(IOException::class)
    suspend fun getUnreadCount(): Int

    @Throws(IOException::class)
    suspend fun getConversation(conversationId: String): ConversationApi
}
