/*
 * Implements ApiClient by forwarding each request to BeaconUiApiService and filling in the beacon
 * id, device id and user id from BeaconDatastore at call time. Requests made on behalf of a user
 * carry an authorization string from buildAuthQuery, which sends either the stored signature or
 * the device id. Failures surface as exceptions: non-success responses become HttpException, while
 * a few calls turn a 404 into false or zero. The search and article calls also pass successful
 * responses to CookieSessionSync so their cookies persist. The suggestions, agents and
 * beacon-config calls build relative URLs from the companion's format strings.
 */
package app.beacon.remote

import app.attachment.AttachmentHelper
import app.BeaconDatastore
import app.attachment.Attachment
import app.message.form.FormFieldValues
import chat.cookie.CookieSessionSync
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.internal.core.model.BeaconAuthType
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.CustomFieldValue
import com.melvinia.beacon.internal.core.model.RegisterPushTokenRequestBodyApi
import com.melvinia.beacon.internal.core.model.SubscribePushRequestBodyApi
import com.melvinia.beacon.internal.data.remote.BeaconUiApiService
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationBody
import com.melvinia.beacon.internal.domain.model.ConversationReplyBody
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.internal.domain.model.CustomerBody
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import com.melvinia.beacon.model.BeaconUser
import java.io.FileNotFoundException
import okhttp3.ResponseBody
import retrofit2.HttpException
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.awaitResult

/**
 * Holds no mutable state of its own, so every call reads the current ids and credentials from the
 * datastore when it runs.
 */
internal class RemoteApiClient(
    private val datastore: BeaconDatastore,
    private val uiApiService: BeaconUiApiService,
    private val cookiePersister: CookieSessionSync,
    private val attachmentHelper: AttachmentHelper,
    private val articlesSuggestionConverter: BeaconArticlesSuggestionConverter
) : ApiClient {

    override suspend fun searchForArticles(query: String, page: Int): ArticleSearchResponseApi {
        // awaitResult yields one of three cases: Ok with a parsed body, Error for a non-success
        // HTTP response, or Exception for a failure such as I/O. Both failure cases are rethrown,
        // so the caller sees a single exception path.
        return when (val result = uiApiService.search(datastore.getBeaconId(), query, page).awaitResult()) {
            is Result.Ok -> {
                // Cookies are stored only on success, so a failed request leaves the saved session
                // unchanged.
                cookiePersister.storeCookies(result.response)
                result.value
            }
            is Result.Error -> throw result.exception
            is Result.Exception -> throw result.exception
        }
    }

    override suspend fun getArticleById(articleId: String): ArticleDetailsApi {
        // Sends the device id along with the article id, and stores cookies on success as
        // searchForArticles does.
        return when (val result = uiApiService.article(datastore.getBeaconId(), articleId, datastore.getDeviceId()).awaitResult()) {
            is Result.Ok -> {
                cookiePersister.storeCookies(result.response)
                result.value
            }
            is Result.Error -> throw result.exception
            is Result.Exception -> throw result.exception
        }
    }

    override suspend fun getSuggestions(): List<ArticleApi> {
        // With beacon id "b1" the format gives "/cdn/v1/b1/docs/suggestions".
        val url = suggestionsFormat.format(datastore.getBeaconId())
        // Each returned item is mapped through the converter. Unlike search, this call stores no
        // cookies.
        return when (val result = uiApiService.suggestions(url).awaitResult()) {
            is Result.Ok -> result.value.items.map { api ->
                articlesSuggestionConverter.map(api)
            }
            is Result.Error -> throw result.exception
            is Result.Exception -> throw result.exception
        }
    }

    override suspend fun createConversation(
        formFields: FormFieldValues,
        customFields: List<CustomFieldValue>,
        timeline: List<TimelineEvent>,
        tags: Map<String, String>
    ): String {
        // Converts the timeline to its API form before it goes into the request body.
        val timelineApi = TimelineEvent.convertTimelineEventListForApi(timeline)
        val conversationBody = ConversationBody(
            formFields.name,
            formFields.subject,
            formFields.message,
            customFields,
            formFields.attachments,
            timelineApi,
            tags
        )

        // Returns the raw response, so the status and headers can be checked here instead of the
        // call failing on its own.
        val response = uiApiService.createConversation(
            buildAuthQuery(),
            datastore.getBeaconId(),
            conversationBody
        )
        // Any non-success status becomes an HttpException that carries the response.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        // The new conversation's id is read from the Resource-ID header. If the header is missing,
        // the !! throws a NullPointerException instead of returning.
        return response.headers()["Resource-ID"]!!
    }

    override suspend fun getAnonymousChatToken(): String {
        // Sends no auth string, so the token depends only on the beacon id and the device id.
        return uiApiService.anonymousChatToken(datastore.getBeaconId(), datastore.getDeviceId()).token
    }

    override suspend fun getChatToken(userId: String): String {
        // Unlike the anonymous token, this request carries the auth string and the user id.
        return uiApiService.chatToken(
            buildAuthQuery(),
            datastore.getBeaconId(),
            datastore.getDeviceId(),
            userId
        ).token
    }

    override suspend fun getConversations(page: Int): BeaconConversationsApi {
        return uiApiService.conversations(
            buildAuthQuery(),
            datastore.getBeaconId(),
            page
        )
    }

    override suspend fun getBeaconConfig(): BeaconConfigApi {
        // For beacon id "b1" this gives "/cdn/v1/b1".
        val beaconApiUrl = beaconFormat.format(datastore.getBeaconId())
        return uiApiService.beacon(beaconApiUrl)
    }

    override suspend fun getAgents(): List<BeaconAgent> {
        val agentsApiUrl = agentsFormat.format(datastore.getBeaconId())
        // Only the items list of the response is returned.
        return uiApiService.agents(agentsApiUrl).items
    }

    override suspend fun getConversation(conversationId: String): ConversationApi {
        return uiApiService.conversation(
            buildAuthQuery(),
            datastore.getBeaconId(),
            conversationId
        )
    }

    override suspend fun getConversationThreads(
        conversationId: String,
        page: Int
    ): ConversationThreadsApi {
        return uiApiService.conversationThreads(
            buildAuthQuery(),
            datastore.getBeaconId(),
            conversationId,
            page
        )
    }

    /**
     * Only the name, company, job title, avatar and attributes of the user go into the body.
     */
    override suspend fun identifyCustomer(user: BeaconUser): CustomerStatus {
        val response =
            uiApiService.identifyCustomer(
                buildAuthQuery(),
                datastore.getBeaconId(),
                CustomerBody(
                    user.name,
                    user.company,
                    user.jobTitle,
                    user.avatar,
                    user.attributes
                )
            )

        // The caller receives only the status from the response.
        return response.status
    }

    override suspend fun getCustomFields(): List<CustomField> {
        return uiApiService.customFields(datastore.getBeaconId()).items
    }

    override suspend fun subscribeToConversation(conversationId: String): Boolean {
        val response = uiApiService.subscribeToConversation(
            buildAuthQuery(),
            datastore.getBeaconId(),
            conversationId,
            SubscribePushRequestBodyApi(datastore.getDeviceId())
        )
        // A 404 is reported as false rather than as an error. Any other failure code throws.
        if (!response.isSuccessful) {
            if (response.code() != 404) {
                throw HttpException(response)
            }
            return false
        }
        return true
    }

    override suspend fun registerPushToken(token: String): Boolean {
        // The user id and device id are read from the datastore when the call runs.
        val response = uiApiService.registerPushToken(
            buildAuthQuery(),
            datastore.getBeaconId(),
            datastore.getCurrentUserId(),
            datastore.getDeviceId(),
            RegisterPushTokenRequestBodyApi(token)
        )
        // Same 404 handling as subscribeToConversation: a 404 gives false, and any other failure
        // throws.
        if (!response.isSuccessful) {
            if (response.code() != 404) {
                throw HttpException(response)
            }
            return false
        }
        return true
    }

    override suspend fun getConversationsCount(): Int {
        val response = uiApiService.conversationsCount(
            buildAuthQuery(),
            datastore.getBeaconId()
        )
        // A successful response with no body counts as 0. A 404 also gives 0, so only other
        // failure codes throw.
        return if (response.isSuccessful) {
            response.body()?.count ?: 0
        } else {
            if (response.code() == 404) {
                0
            } else {
                throw HttpException(response)
            }
        }
    }

    override suspend fun sendReply(conversationId: String, text: String, attachments: List<String>) {
        val response = uiApiService.sendReply(
            buildAuthQuery(),
            datastore.getBeaconId(),
            conversationId,
            ConversationReplyBody(text, attachments)
        )
        // A reply has no result to return, so a failure can only show up as an exception.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    @Throws(FileNotFoundException::class)
    override suspend fun uploadAttachment(attachment: Attachment): String {
        // Wraps the content at the attachment's original URI in a multipart part named "file",
        // under the attachment's name.
        val part = attachmentHelper.createMultipartPart(
            attachment.getOriginalUriAsUri(),
            attachment.attachmentName,
            "file"
        )

        val response = uiApiService.uploadAttachment(
            buildAuthQuery(),
            datastore.getBeaconId(),
            part
        )
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        // The uploaded attachment's id comes from the Resource-Id header. If the header is absent,
        // even a successful response is turned into an HttpException.
        return response.headers()["Resource-Id"] ?: throw HttpException(response)
    }

    override suspend fun markConversationThreadAsRead(conversationId: String, threadId: String) {
        val response = uiApiService.markConversationThreadAsRead(
            buildAuthQuery(),
            datastore.getBeaconId(),
            conversationId,
            threadId
        )
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    override suspend fun sendArticleFeedback(
        articleId: String,
        body: ArticleFeedbackBodyApi
    ) {
        // Feedback is keyed by the device id and sends no auth string.
        val response = uiApiService.articleFeedback(
            datastore.getBeaconId(),
            articleId,
            datastore.getDeviceId(),
            body
        )
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    override suspend fun downloadAttachment(attachmentUrl: String): ResponseBody {
        // The URL is passed through as given, with no beacon id or auth string added.
        return uiApiService.downloadAttachment(attachmentUrl)
    }

    override suspend fun downloadThreadAttachment(conversationId: String, threadId: String): ResponseBody {
        // Thread attachments, by contrast, require the auth string and are addressed by
        // conversation and thread.
        return uiApiService.downloadThreadAttachment(
            buildAuthQuery(),
            datastore.getBeaconId(),
            conversationId,
            threadId
        )
    }

    /**
     * The format strings are built once, and each keeps a %s slot for the beacon id.
     */
    companion object {
        private val suggestionsFormat = buildUrl { "%s/docs/suggestions" }
        private val agentsFormat = buildUrl { "%s/agents" }
        private val beaconFormat = buildUrl { "%s" }

        /**
         * Prefixes the path with "/cdn/v1/", so "%s/agents" becomes "/cdn/v1/%s/agents".
         */
        private fun buildUrl(pathProvider: () -> String): String {
            // Resolved against the API base URL (a setting), so the documents come from that host.
            return "/cdn/v1/" + pathProvider()
        }
    }

    // Uses the stored signature unless basic auth is configured or no signature is set,
    // in which case the device id is sent instead.
    fun buildAuthQuery(): String {
        val email = datastore.getEmail()

        var signature = datastore.getSignature()
        val beaconAuthType = datastore.getAuthType()
        val prefix: String

        // Basic auth takes precedence: the device id is used even when a signature is stored.
        if (BeaconAuthType.basic == beaconAuthType || signature.isEmpty()) {
            signature = datastore.getDeviceId()
            prefix = "DeviceId="
        } else {
            prefix = "Signature="
        }

        // For example, with email E and signature S under a non-basic auth type, the result is
        // "Beacon Email=E,Signature=S". Under basic auth it is "Beacon Email=E,DeviceId=" followed
        // by the device id. The email is inserted as is, without escaping.
        return "Beacon Email=$email,$prefix$signature"
    }
}
