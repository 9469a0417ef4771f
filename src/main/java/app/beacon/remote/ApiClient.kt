/*
 * Declares the SDK's network calls as suspend functions, so each call returns its decoded result
 * or throws, and the implementation chooses the thread. Article searches and conversation and
 * thread listings take a page number, calls about one conversation take its id as a String, and
 * downloads return a raw OkHttp ResponseBody.
 */
package app.beacon.remote

import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.CustomFieldValue
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import com.melvinia.beacon.model.BeaconUser

import java.io.FileNotFoundException

import app.attachment.Attachment
import app.message.form.FormFieldValues

import okhttp3.ResponseBody

/**
 * Every method follows the Kotlin suspend-function convention. The result arrives through the
 * final Continuation, and the returned Object is either that result or the coroutine-suspended
 * marker, so callers must not cast it directly.
 *
 * The support UI API as the SDK uses it; RemoteApiClient calls the server, MockBeaconApiClient
 * answers from fixed data.
 */
interface ApiClient {
    /**
     * Returns a List of BeaconAgent, the type that BeaconDatastore.saveAgents stores.
     */
    suspend fun getAgents(): List<BeaconAgent>

    suspend fun getArticleById(articleId: String): ArticleDetailsApi

    suspend fun getSuggestions(): List<ArticleApi>

    /**
     * Returns BeaconConfigApi, the type that BeaconDatastore.saveBeaconConfig saves and its
     * feature getters read.
     */
    suspend fun getBeaconConfig(): BeaconConfigApi

    suspend fun getCustomFields(): List<CustomField>

    suspend fun getConversationsCount(): Int

    /**
     * page picks one slice of the results for query; each page is a separate call.
     */
    suspend fun searchForArticles(query: String, page: Int): ArticleSearchResponseApi

    suspend fun getConversations(page: Int): BeaconConversationsApi

    suspend fun getConversationThreads(conversationId: String, page: Int): ConversationThreadsApi

    suspend fun sendArticleFeedback(articleId: String, body: ArticleFeedbackBodyApi)

    suspend fun getConversation(conversationId: String): ConversationApi

    /**
     * This method also declares FileNotFoundException, so a caller can see it thrown from the call
     * itself, not only through the continuation.
     */
    @Throws(FileNotFoundException::class)
    suspend fun uploadAttachment(attachment: Attachment): String

    /**
     * Form values, custom fields, timeline events and metadata go out in one request, and the
     * continuation receives a String.
     * That String is the new conversation's id.
     */
    suspend fun createConversation(
        formFieldValues: FormFieldValues,
        customFields: List<CustomFieldValue>,
        timelineEvents: List<TimelineEvent>,
        metadata: Map<String, String>
    ): String

    /**
     * Takes a BeaconUser, the shape that BeaconDatastore.getUser builds from the stored name and
     * attributes.
     */
    suspend fun identifyCustomer(user: BeaconUser): CustomerStatus

    /**
     * The two chat token calls differ only in input: this one takes nothing, and getChatToken
     * takes a user id String.
     */
    suspend fun getAnonymousChatToken(): String

    suspend fun getChatToken(userId: String): String

    suspend fun subscribeToConversation(conversationId: String): Boolean

    /**
     * Returns a Boolean; BeaconDatastore keeps its own registered flag for the token, which
     * setPushToken clears.
     */
    suspend fun registerPushToken(token: String): Boolean

    suspend fun sendReply(conversationId: String, text: String, attachments: List<String>)

    suspend fun markConversationThreadAsRead(conversationId: String, threadId: String)

    /**
     * A ResponseBody holds an open stream, so the caller must close it once it has been read.
     */
    suspend fun downloadAttachment(attachmentUrl: String): ResponseBody

    suspend fun downloadThreadAttachment(threadId: String, attachmentId: String): ResponseBody
}
