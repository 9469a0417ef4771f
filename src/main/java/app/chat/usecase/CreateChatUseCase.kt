/*
 * Starts a chat session. createChat identifies the customer, registers push when enabled, records
 * a ChatStarted timeline event, stores a fresh chat token, sends the chat with the buffered recent
 * events (plus the entered e-mail for anonymous visitors), persists it, clears the buffer and
 * uploads events for the returned customer. Along the way the session manager moves from CREATED
 * to AWAITING_AGENT, emitting Opened and then Closed. startChat comes first and stops with
 * MISSING_EMAIL when an anonymous user owes a required e-mail.
 */
package app.chat.usecase

import app.BeaconDatastore
import app.chat.repository.ChatPreferencesSource
import app.chat.repository.ChatRepository
import app.chat.session.ChatSessionManager
import app.chat.session.post
import app.config.usecase.IdentifyCustomerUseCase
import app.push.fcm.PushSubscriptionDelegate
import chat.timeline.TimelineBuffer
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateChatUseCase(
    private val datastore: BeaconDatastore,
    private val chatDatastore: ChatPreferencesSource,
    private val chatState: ChatSessionManager,
    private val chatRepository: ChatRepository,
    private val uploadEventsPostChatCreationUseCase: UploadEventsPostChatCreationUseCase,
    private val tracker: TimelineBuffer,
    private val pushSubscriptionDelegate: PushSubscriptionDelegate,
    private val identifyCustomerUseCase: IdentifyCustomerUseCase,
    private val getChatTokenUseCase: GetChatTokenUseCase,
    private val sendChatToServerUseCase: SendChatToServerUseCase
) {
    suspend fun createChat() {
        identifyCustomerUseCase.identify()
        registerPushTokenIfNeeded()

        tracker.track(TimelineEvent.ChatStarted())

        // An anonymous visitor's chat carries the e-mail address they entered; otherwise none.
        val customerEmail = if (datastore.isAnonymous()) {
            datastore.lastEnteredEmailAddress
        } else {
            null
        }

        chatDatastore.setChatToken(getChatTokenUseCase.getChatToken())
        val chat = sendChatToServerUseCase.invoke(tracker.getRecentEvents(), customerEmail)
        val outgoingChat = chatRepository.persistChat(chat)

        // Cleared only after the chat is persisted, so if sending or persisting throws, the
        // buffered events stay for another attempt.
        tracker.clearEvents()

        chatState.setChatState(ChatSessionManager.ChatState.CREATED)
        // Set on the main thread: a posted Opened would be overwritten by the Closed below.
        withContext(Dispatchers.Main) { chatState.events.value = ChatSessionManager.ChatSessionEvent.Opened }
        // Uses the customer id from the persisted chat rather than any local value.
        uploadEventsPostChatCreationUseCase.invoke(outgoingChat.customerId)

        chatState.setChatState(ChatSessionManager.ChatState.AWAITING_AGENT)
        chatState.events.post(ChatSessionManager.ChatSessionEvent.Closed)
    }

    suspend fun startChat(hasEmail: Boolean) {
        when {
            // Example: anonymous user, requireEmail true, hasEmail false gives MISSING_EMAIL plus
            // a Typing event and no chat; a logged-in user, or any user once hasEmail is true,
            // goes straight to createChat.
            datastore.isAnonymous() && datastore.getMessaging().requireEmail && !hasEmail -> {
                chatState.setChatState(ChatSessionManager.ChatState.MISSING_EMAIL)
                chatState.events.post(ChatSessionManager.ChatSessionEvent.Typing)
            }
            else -> createChat()
        }
    }

    suspend fun registerPushTokenIfNeeded() {
        // Registers only when the user is logged in and the push token is not registered yet.
        if (pushSubscriptionDelegate.isEnabled()) {
            pushSubscriptionDelegate.registerPushToken()
        }
    }


}

private fun TimelineBuffer.track(event: TimelineEvent) = addEvent(event)

private fun TimelineBuffer.clearEvents() = clear()
