/*
 * Keeps one current chat: its id lives in a preferences store, and the chat row and its users live
 * in a local DAO. persistChat must run first, since it stores the id that every later read uses.
 * getChat and downloadChatAndCache fetch from the API and pass the result to persistChat, which
 * saves the users and inserts the mapped row. The agent and customer readers look up that cached
 * row by the stored id.
 */
package app.chat.repository

import app.chat.remote.ChatApiClient
import chat.datastore.ChatSource
import com.melvinia.beacon.internal.data.extensions.parseToOffsetDateTime
import com.melvinia.beacon.internal.data.local.db.ChatEnvelopeDAO
import com.melvinia.beacon.internal.data.local.db.ChatEnvelopeDB
import com.melvinia.beacon.internal.data.local.db.DefaultUsers
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.data.remote.chat.UserApi

class ChatRepository(
  private val chatApiClient: ChatApiClient,
  private val chatDatastore: ChatPreferencesSource,
  private val chatDao: ChatEnvelopeDAO,
  private val userRepo: UserRepository,
  private val mapper: ChatEventMapper
) {

  /**
   * Saves the chat to the database, and sets the current chat id in the datastore.
   */
  suspend fun persistChat(chatEnvelopeApi: ChatEnvelopeApi): ChatEnvelopeDB {
    // The id is stored first, so getChat from cache, getAssignedAgent and getCustomer then find
    // this chat.
    chatDatastore.setChatId(chatEnvelopeApi.id)

    userRepo.saveUser(chatEnvelopeApi.customer)

    chatEnvelopeApi.agent?.let {
      userRepo.saveUser(it)
    }

    // A customer without an id falls back to its type's default id, and the chat counts as ended
    // once closedAt is neither null nor empty.
    return with(mapper) {
      // The pusher list needs at least two entries: index 0 holds the private channel and index 1
      // the presence channel.
      ChatEnvelopeDB(
        id = chatEnvelopeApi.id,
        customerId = chatEnvelopeApi.customer.id ?: chatEnvelopeApi.customer.type.defaultId,
        agentId = chatEnvelopeApi.agent?.id,
        createdAt = chatEnvelopeApi.createdAt.parseToOffsetDateTime(),
        updatedAt = chatEnvelopeApi.updatedAt?.parseToOffsetDateTime(),
        isEnded = !chatEnvelopeApi.closedAt.isNullOrEmpty(),
        pusherPresence = chatEnvelopeApi.pusher[1],
        pusherPrivate = chatEnvelopeApi.pusher[0]
      ).also { chatDao.insert(it) }
    }
  }

  fun loadChatDb(chatId: String): ChatEnvelopeDB? {
    return chatDao.loadChatDB(chatId)
  }

  suspend fun getChat(source: ChatSource): ChatEnvelopeDB? {
    return when (source) {
      // CACHE reads only the local row and can return null; any other source downloads the chat
      // and overwrites the cache.
      ChatSource.CACHE -> loadChatDb(chatDatastore.getChatId())
      else -> downloadChatAndCache()
    }
  }

  suspend fun updateAssignedAgent(user: UserApi) {
    // A user without an id is ignored, so nothing is saved or updated.
    user.id?.let {
      userRepo.saveUser(user)
      chatDao.updateAgent(
        agentId = it,
        chatId = chatDatastore.getChatId()
      )
    }
  }

  /**
   * Downloads the current chat from the API, and caches it locally.
   */
  suspend fun downloadChatAndCache(): ChatEnvelopeDB {
    val chat = chatApiClient.downloadChat(chatDatastore.getChatId())
    return persistChat(chat)
  }

  suspend fun getAssignedAgent(): UserDB? {
    val chat = loadChatDb(chatDatastore.getChatId())

    return chat?.agentId?.let { userRepo.getUser(it) }
  }

  suspend fun getCustomer(): UserDB? {
    val chat = loadChatDb(chatDatastore.getChatId())
      ?: return DefaultUsers.PLACEHOLDER_CUSTOMER_DB
    return userRepo.getUser(chat.customerId)
  }

  suspend fun getCustomerAsUserApi(): UserApi {
    // If mapping yields null, the placeholder API customer is returned.
    return mapper.toUserApi(getCustomer(), false) ?: DefaultUsers.PLACEHOLDER_CUSTOMER_API
  }
}

private suspend fun ChatApiClient.downloadChat(chatId: String) = getChat(chatId)
