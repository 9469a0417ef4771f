/*
 * Chooses between cache-based and remote-based chat initialisation from one flag and defines the
 * result type both paths return.
 */
package app.chat.usecase

import app.chat.actions.ChatState
import app.chat.session.ChatSessionManager
import com.melvinia.beacon.internal.domain.model.BeaconAgent

internal class InitChatUseCase(
    private val initChatFromCache: InitChatFromCacheUseCase,
    private val initChatFromRemote: InitChatFromRemoteUseCase
) {

    suspend operator fun invoke(fromCache: Boolean): InitChatResult {
        return if (fromCache) {
            initChatFromCache()
        } else {
            initChatFromRemote()
        }
    }

    /**
     * The three outcomes are Initial (agents to choose from, none assigned), Started (an assigned
     * agent plus the attachment setting) and Finished (with an end reason).
     */
    sealed class InitChatResult {
        data class Initial(
            val agents: List<BeaconAgent>
        ) : InitChatResult()

        data class Started(
            val attachmentsEnabled: Boolean,
            val assignedAgent: ChatState.Agent
        ) : InitChatResult()

        data class Finished(
            val reason: ChatSessionManager.EndReason
        ) : InitChatResult()
    }
}

/**
 * Lets the cache use case be called like a function; the call forwards to initChatFromCache().
 */
private suspend operator fun InitChatFromCacheUseCase.invoke() = initChatFromCache()
