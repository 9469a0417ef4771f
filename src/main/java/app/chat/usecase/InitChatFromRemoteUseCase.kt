/*
 * Works out which chat screen to open from remote data. If the session is active, it fetches the
 * chat from the server only. A missing or ended chat moves the session to IDLE, emits Dismissed
 * and returns Finished. Otherwise it starts the event listener and returns Started or Initial,
 * depending on whether an agent is assigned. If the session is inactive, it clears stored events,
 * resets the session and returns Initial with the remote agent list.
 */
package app.chat.usecase

import app.BeaconDatastore
import app.chat.remote.ChatErrorHandler
import app.chat.repository.ChatEventMapper
import app.chat.repository.ChatEventRepository
import app.chat.repository.ChatRepository
import app.chat.session.ChatSessionManager
import app.chat.session.emit
import chat.datastore.ChatRemoteApi
import chat.datastore.ChatSource
import app.realtime.PusherReauthManager
import com.melvinia.beacon.internal.data.local.db.ChatEnvelopeDB
import com.melvinia.beacon.internal.data.local.db.UserDB

internal class InitChatFromRemoteUseCase(
    private val datastore: BeaconDatastore,
    private val chatState: ChatSessionManager,
    private val chatRepository: ChatRepository,
    private val eventRepository: ChatEventRepository,
    private val chatEventSynchronizerService: PusherReauthManager,
    private val mapper: ChatEventMapper,
    private val startChatUseCase: StartChatUseCase,
    private val chatErrorHandler: ChatErrorHandler,
    private val beaconRepository: ChatRemoteApi
) {

    suspend operator fun invoke(): InitChatUseCase.InitChatResult {
        return if (chatState.isActive()) {
            // Captured before refreshChat runs. resumeChat reads the agent again afterwards and
            // only calls startChatUseCase when this earlier value was null.
            val storedAgent = chatRepository.getAssignedAgent()

            val chat = refreshChat()
            // A null here also covers a failed fetch, so a network error ends the session the same
            // way a finished chat does.
            if (chat == null || chat.isEnded) {
                chatState.run {
                    setChatState(ChatSessionManager.ChatState.IDLE)
                    events.emit(ChatSessionManager.ChatSessionEvent.Dismissed)
                }

                InitChatUseCase.InitChatResult.Finished(
                    ChatSessionManager.EndReason.STALE_USER_ACTIVITY
                )
            } else {
                resumeChat(storedAgent)
            }
        } else {
            initChat()
        }
    }

    private suspend fun initChat(): InitChatUseCase.InitChatResult {
        // Reset all the data for a new chat
        eventRepository.deleteAll()
        chatState.run {
            setChatState(ChatSessionManager.ChatState.INITIAL)
            setEndReason(ChatSessionManager.EndReason.NOT_FINISHED)
            events.emit(ChatSessionManager.ChatSessionEvent.Reset)
        }

        return chatInitiatedResult()
    }

    /**
     * The listener is started before the agent check, so it runs even when Initial is returned.
     */
    private suspend fun resumeChat(
        storedAgent: UserDB?
    ): InitChatUseCase.InitChatResult {
        val assignedAgent = chatRepository.getAssignedAgent()

        // Start listening for chat events
        chatEventSynchronizerService.start()

        return if (assignedAgent == null) {
            chatInitiatedResult()
        } else {
            if (storedAgent == null) {
                // If toUserApi yields null, startChatUseCase is skipped, but Started is still
                // returned.
                mapper.toUserApi(assignedAgent, false)?.let { startChatUseCase(it) }
            }
            InitChatUseCase.InitChatResult.Started(
                attachmentsEnabled = datastore.getConfig().allowAttachments,
                assignedAgent = mapper.toChatUser(assignedAgent)
            )
        }
    }

    private suspend fun chatInitiatedResult(): InitChatUseCase.InitChatResult {
        // Not wrapped in try, so a failure here propagates to the caller of invoke.
        val agents = beaconRepository.getAgents()

        return InitChatUseCase.InitChatResult.Initial(
            agents = agents
        )
    }

    private suspend fun refreshChat(): ChatEnvelopeDB? {
        return try {
            // Any Throwable is passed to chatErrorHandler and turned into null.
            chatRepository.getChat(ChatSource.REMOTE_ONLY)
        } catch (t: Throwable) {
            chatErrorHandler.handleError(t)
            null
        }
    }
}
