/*
 * Tracks a chat session's lifecycle state and end reason in the preferences source and broadcasts
 * session events through a LiveData. The state queries read the stored state back on every call,
 * so the manager keeps no copy of its own. finish writes both the state and the reason before it
 * posts the Finished event.
 */
package app.chat.session

import app.chat.repository.ChatPreferencesSource
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import androidx.lifecycle.MutableLiveData

/**
 * Holds the chat session's state and related utility methods.
 */
class ChatSessionManager(private val chatDatastore: ChatPreferencesSource) {
    /**
     * Observers get events on the main thread. Because values arrive through postValue, several
     * events posted before the main thread runs collapse to the last one.
     */
    internal val events = MutableLiveData<ChatSessionEvent>()

    fun finish(reason: EndReason) {
        // The state and the reason are stored before the event is posted.
        chatDatastore.chatState = ChatState.FINISHED
        chatDatastore.setFinishedReason(reason)

        events.postValue(ChatSessionEvent.Finished(reason))
    }

    internal sealed class ChatSessionEvent {
        data class Started(val agent: UserApi) : ChatSessionEvent()
        data class Finished(val reason: EndReason) : ChatSessionEvent()
        object Reset : ChatSessionEvent()
        object Closed : ChatSessionEvent()
        object Opened : ChatSessionEvent()
        object Dismissed : ChatSessionEvent()
        object Typing : ChatSessionEvent()
        object AgentUnassigned : ChatSessionEvent()
    }

    fun setChatState(state: ChatState) = chatDatastore.setChatState(state)

    fun setEndReason(reason: EndReason) = chatDatastore.setFinishedReason(reason)

    fun isStarted(): Boolean {
        // This is narrower than isActive and matches only STARTED, so a chat in CREATED or
        // AWAITING_AGENT is active but not started.
        return chatDatastore.chatState == ChatState.STARTED
    }

    fun isActive(): Boolean {
        // True for CREATED, AWAITING_AGENT or STARTED. IDLE, INITIAL, MISSING_EMAIL and FINISHED
        // count as inactive.
        return ACTIVE_STATES.contains(chatDatastore.chatState)
    }

    enum class ChatState {
        IDLE,
        INITIAL,
        MISSING_EMAIL,
        CREATED,
        AWAITING_AGENT,
        STARTED,
        FINISHED,
    }

    enum class EndReason {
        USER_END_CHAT,
        USER_END_CHAT_UNASSIGNED,
        AGENT_END_CHAT,
        STALE_UNASSIGNED,
        STALE_USER_ACTIVITY,
        NOT_FINISHED,
    }

    companion object {
        // States in which the chat counts as active
        private val ACTIVE_STATES = arrayOf(
            ChatState.CREATED,
            ChatState.STARTED,
            ChatState.AWAITING_AGENT,
        )
    }
}

/** Session events are posted from any thread, under the names their senders call. */
internal fun <T> MutableLiveData<T>.post(value: T) = postValue(value)
/**
 * Like post, each of these three names forwards the value to postValue unchanged.
 */
internal fun <T> MutableLiveData<T>.emit(value: T) = postValue(value)
internal fun <T> MutableLiveData<T>.publish(value: T) = postValue(value)
