/*
 * Decides how to restore the chat screen from cached data. A cached chat counts only if the
 * session is active and the chat has not ended. It then yields a Started result with the assigned
 * agent only when the session is started and the agent id is above 1. Every other path fetches the
 * agent list for an Initial result.
 */
package app.chat.usecase

import app.BeaconDatastore
import app.chat.repository.ChatEventMapper
import app.chat.repository.ChatRepository
import app.chat.session.ChatSessionManager
import chat.datastore.ChatRemoteApi
import chat.datastore.ChatSource
import java.io.IOException

internal class InitChatFromCacheUseCase(
    private val datastore: BeaconDatastore,
    private val chatState: ChatSessionManager,
    private val chatRepository: ChatRepository,
    private val mapper: ChatEventMapper,
    private val beaconRepository: ChatRemoteApi,
) {
    suspend fun initChatFromCache(): InitChatUseCase.InitChatResult {
        val cachedChat = chatRepository.getChat(source = ChatSource.CACHE)
        return if (cachedChat != null && chatState.isActive() && !cachedChat.isEnded) {
            loadChatFieldFromCache(cachedChat.agentId)
        } else {
            loadInitialList()
        }
    }

    @Throws(IOException::class)
    suspend fun loadChatFieldFromCache(agentId: Long?): InitChatUseCase.InitChatResult {
        val assignedAgent = chatRepository.getAssignedAgent()
        // A null, 0 or 1 agentId fails this check, so a cached chat with agentId 1 falls back to
        // the initial agent list.
        return if (chatState.isStarted() && assignedAgent != null && (agentId != null && agentId > 1)) {
            InitChatUseCase.InitChatResult.Started(
                datastore.getConfig().allowAttachments,
                mapper.toChatUser(assignedAgent)
            )
        } else {
            loadInitialList()
        }
    }

    @Throws(IOException::class)
    suspend fun loadInitialList(): InitChatUseCase.InitChatResult.Initial {
        val beaconAgents = beaconRepository.getAgents()
        return InitChatUseCase.InitChatResult.Initial(
            beaconAgents
        )
    }
}
