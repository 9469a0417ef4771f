/*
 * Retrofit declaration of the support UI HTTP API. Methods returning Call are run by the caller,
 * who must execute or enqueue them, and all others suspend. Suspending methods that return
 * Response hand a non-2xx status back as an unsuccessful response for the caller to check. Those
 * returning a body type throw HttpException on such a status.
 */
package com.melvinia.beacon.internal.data.remote

import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.ArticleSuggestionsResponseApi
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.RegisterPushTokenRequestBodyApi
import com.melvinia.beacon.internal.core.model.SubscribePushRequestBodyApi
import com.melvinia.beacon.internal.domain.model.AgentsApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.BeaconConversationsCountApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationBody
import com.melvinia.beacon.internal.domain.model.ConversationReplyBody
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomFieldApi
import com.melvinia.beacon.internal.domain.model.CustomerBody
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.TokenApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The support UI API (relative to the API base URL). Calls that name a customer carry the
 * "Beacon Email=…,Signature=…|DeviceId=…" value in the Authorization header. The config, agents
 * and suggestions documents are fetched by full URL.
 */
interface BeaconUiApiService {

    /** Body of the identify answer. */
    class IdentifyCustomerApi(val status: CustomerStatus)

    /**
     * Returns a Call; Retrofit URL-encodes query, and page picks the page of results.
     */
    @GET("{beaconId}/docs/search")
    fun search(@Path("beaconId") beaconId: String, @Query("query") query: String, @Query("page") page: Int): Call<ArticleSearchResponseApi>

    /**
     * deviceId goes as a query parameter, not a header; returns a Call to execute.
     */
    @GET("{beaconId}/docs/articles/{articleId}")
    fun article(@Path("beaconId") beaconId: String, @Path("articleId") articleId: String, @Query("deviceId") deviceId: String): Call<ArticleDetailsApi>

    /**
     * A failing status comes back as an unsuccessful Response, not an exception, so the caller
     * must check isSuccessful.
     */
    @POST("{beaconId}/docs/articles/{articleId}/feedback")
    suspend fun articleFeedback(@Path("beaconId") beaconId: String, @Path("articleId") articleId: String, @Query("deviceId") deviceId: String, @Body body: ArticleFeedbackBodyApi): Response<Unit>

    /**
     * url is used as given; Retrofit resolves a relative one against the base URL.
     */
    @GET
    fun suggestions(@Url url: String): Call<ArticleSuggestionsResponseApi>

    /**
     * Suspends and throws HttpException on a non-2xx status; the body becomes a BeaconConfigApi.
     */
    @GET
    suspend fun beacon(@Url url: String): BeaconConfigApi

    /**
     * Fetched by full URL like the config; throws on a non-2xx status.
     */
    @GET
    suspend fun agents(@Url url: String): AgentsApi

    /**
     * Needs only the Beacon id, with no Authorization header.
     */
    @GET("{beaconId}/custom-fields")
    suspend fun customFields(@Path("beaconId") beaconId: String): CustomFieldApi

    /**
     * No Authorization header: the token is asked for by Beacon id and device id alone.
     */
    @POST("{beaconId}/chat/token")
    suspend fun anonymousChatToken(@Path("beaconId") beaconId: String, @Query("deviceId") deviceId: String): TokenApi

    /**
     * Unlike the anonymous form, deviceId travels in the Device-Id header and userId is a path
     * segment.
     */
    @POST("{beaconId}/chat/token/{userId}")
    suspend fun chatToken(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Header("Device-Id") deviceId: String, @Path("userId") userId: String): TokenApi

    /**
     * The answer carries only the customer's status.
     */
    @POST("{beaconId}/customer")
    suspend fun identifyCustomer(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Body body: CustomerBody): IdentifyCustomerApi

    /**
     * Returns no body; success is read from the Response status.
     */
    @POST("{beaconId}/conversations")
    suspend fun createConversation(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Body body: ConversationBody): Response<Unit>

    /**
     * Throws on a non-2xx status; page picks which page of conversations is returned.
     */
    @GET("{beaconId}/conversations")
    suspend fun conversations(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Query("page") page: Int): BeaconConversationsApi

    /**
     * Wrapped in Response, so the caller can read the count or handle an error status without
     * catching an exception.
     */
    @GET("{beaconId}/conversations-count")
    suspend fun conversationsCount(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String): Response<BeaconConversationsCountApi>

    /**
     * One conversation by id for the identified customer.
     */
    @GET("{beaconId}/conversations/{conversationId}")
    suspend fun conversation(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("conversationId") conversationId: String): ConversationApi

    /**
     * Threads are paged separately from the conversation itself.
     */
    @GET("{beaconId}/conversations/{conversationId}/threads")
    suspend fun conversationThreads(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("conversationId") conversationId: String, @Query("page") page: Int): ConversationThreadsApi

    /**
     * The reply goes in the body; only the status comes back.
     */
    @POST("{beaconId}/conversations/{conversationId}/reply")
    suspend fun sendReply(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("conversationId") conversationId: String, @Body body: ConversationReplyBody): Response<Unit>

    /**
     * PUT with no body; the two path ids name the thread that is marked read.
     */
    @PUT("{beaconId}/conversations/{conversationId}/threads/{threadId}/read")
    suspend fun markConversationThreadAsRead(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("conversationId") conversationId: String, @Path("threadId") threadId: String): Response<Unit>

    /**
     * The body names the device that subscribes to this conversation.
     */
    @POST("{beaconId}/conversations/{conversationId}/subscribe")
    suspend fun subscribeToConversation(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("conversationId") conversationId: String, @Body body: SubscribePushRequestBodyApi): Response<Unit>

    /**
     * The device id goes in the path and the token in the body.
     */
    @PUT("{beaconId}/push/{appId}/devices/{deviceId}")
    suspend fun registerPushToken(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("appId") appId: String, @Path("deviceId") deviceId: String, @Body body: RegisterPushTokenRequestBodyApi): Response<Unit>

    @Multipart
    @POST("{beaconId}/attachments")
    suspend fun uploadAttachment(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Part file: MultipartBody.Part): Response<Unit>

    @Streaming
    @GET
    suspend fun downloadAttachment(@Url url: String): ResponseBody

    /**
     * Streams like downloadAttachment, but the path is built from thread and attachment ids and
     * sent with the Authorization header.
     */
    @Streaming
    @GET("{beaconId}/threads/{threadId}/attachments/{attachmentId}")
    suspend fun downloadThreadAttachment(@Header("Authorization") auth: String, @Path("beaconId") beaconId: String, @Path("threadId") threadId: String, @Path("attachmentId") attachmentId: String): ResponseBody
}
