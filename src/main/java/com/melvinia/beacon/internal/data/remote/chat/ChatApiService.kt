/*
 * Retrofit declaration of the live-chat endpoints: starting, reading, messaging, ending and rating
 * a chat, listing available agents, and authorising realtime channels. The suspend calls return
 * Response, so an HTTP error status comes back as a response to check rather than an exception,
 * while network failures still throw. pusherAuth alone returns a Call that its caller must execute
 * or enqueue.
 */
package com.melvinia.beacon.internal.data.remote.chat

import com.melvinia.beacon.internal.domain.model.BeaconAgent
import okhttp3.MultipartBody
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

/**
 * The live-chat API (relative to the chat base URL). Every call but availableAgents carries
 * "Bearer <chat token>" in the Authorization header; the client chooses the chat and message ids.
 */
internal interface ChatApiService {

    class AvailableAgentsApi(val agents: List<BeaconAgent>)

    /**
     * page is the page returned; hasMore tells whether another one follows.
     */
    class PaginationApi(val page: Int, val hasMore: Boolean)

    class ChatEventsApi(val results: List<ChatEventApi>, val pagination: PaginationApi)

    /**
     * Counts keyed by string, as the server sends them.
     */
    class ChatEventCountApi(val results: Map<String, Long>)

    /**
     * A PUT to the chat's own id, so the same id always addresses the same chat; the reply is the
     * chat envelope.
     */
    @PUT("chats/{chatId}")
    suspend fun startChat(@Header("Authorization") bearer: String, @Path("chatId") chatId: String, @Body body: StartChatRequestBodyApi): Response<ChatEnvelopeApi>

    /**
     * The one call without a bearer token: only the beacon id in the path and the session id as a
     * query parameter.
     */
    @GET("beacons/{beaconId}/agents")
    suspend fun availableAgents(@Path("beaconId") beaconId: String, @Query("sessionId") sessionId: String): Response<AvailableAgentsApi>

    @GET("chats/{chatId}")
    suspend fun getChat(@Header("Authorization") bearer: String, @Path("chatId") chatId: String): Response<ChatEnvelopeApi>

    /**
     * The message id goes in the path; the body carries its own id, text and optional attachments.
     */
    @PUT("chats/{chatId}/messages/{messageId}")
    suspend fun addMessage(@Header("Authorization") bearer: String, @Path("chatId") chatId: String, @Path("messageId") messageId: String, @Body body: AddMessageRequestBodyApi): Response<ChatEnvelopeApi>

    /**
     * One multipart part per call; the reply is a single chat event.
     */
    @Multipart
    @POST("chats/{chatId}/attachments")
    suspend fun addAttachments(@Header("Authorization") bearer: String, @Path("chatId") chatId: String, @Part attachment: MultipartBody.Part): Response<ChatEventApi>

    @POST("chats/{chatId}/end")
    suspend fun endChat(@Header("Authorization") bearer: String, @Path("chatId") chatId: String): Response<ChatEnvelopeApi>

    /**
     * page goes in the query string; the reply's pagination says whether to ask for another page.
     */
    @GET("chats/{chatId}/events")
    suspend fun getChatEvents(@Header("Authorization") bearer: String, @Path("chatId") chatId: String, @Query("page") page: Int): Response<ChatEventsApi>

    @GET("chats/{chatId}/events/{eventId}")
    suspend fun getChatEvent(@Header("Authorization") bearer: String, @Path("chatId") chatId: String, @Path("eventId") eventId: String): Response<ChatEventApi>

    @GET("chats/{chatId}/count")
    suspend fun getCount(@Header("Authorization") bearer: String, @Path("chatId") chatId: String): Response<ChatEventCountApi>

    @POST("chats/{chatId}/beacon-closed")
    suspend fun sendBeaconClosedEvent(@Header("Authorization") bearer: String, @Path("chatId") chatId: String): Response<UserApi>

    @POST("chats/{chatId}/rating")
    suspend fun rateChat(@Header("Authorization") bearer: String, @Path("chatId") chatId: String, @Body body: ChatRatingRequestBodyApi): Response<Unit>

    /**
     * The body is multipart; the reply maps each key to a status and the auth data for that
     * channel.
     */
    @POST("realtime/auth")
    fun pusherAuth(@Header("Authorization") bearer: String, @Body body: MultipartBody): Call<Map<String, RealtimeChannelApi>>
}
