/*
 * Defines every input the chat screen's state handling can receive: user intents such as sending,
 * resending, attachment picking, typing and closing, lifecycle signals, and data arriving from the
 * session manager or the local event store. Objects carry no data, while each data class carries
 * only the values that action needs.
 */
package app.chat.actions

import android.net.Uri
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import app.chat.session.ChatSessionManager

internal sealed class ChatAction {

    object Init : ChatAction()
    data class OnCreate(val chatEnded: Boolean) : ChatAction()

    data class SendMessage(val message: String) : ChatAction()
    data class SendSelectedAttachment(val fileUri: Uri) : ChatAction()

    data class OpenAttachment(val attachment: ChatState.Attachment) : ChatAction()

    /**
     * Resends pick out the failed message or attachment by its stored event id, not by its
     * content.
     */
    data class ResendFailedMessage(val eventId: String) : ChatAction()
    data class ResendFailedAttachment(val eventId: String) : ChatAction()

    object Close : ChatAction()
    object Reconnect : ChatAction()
    object Pause : ChatAction()
    object Resume : ChatAction()
    data class SaveEmail(val email: String) : ChatAction()
    data class ExitChatClick(val fromBack: Boolean) : ChatAction()
    object Back : ChatAction()
    object SelectAttachment : ChatAction()
    object EndChat : ChatAction()
    object FinishChat : ChatAction()
    object UserTyping : ChatAction()
    object UserStoppedTyping : ChatAction()

    data class ChatStateUpdateReceived(val update: ChatSessionManager.ChatSessionEvent) : ChatAction()
    data class ChatEventsReceived(val events: List<ChatEventDao.EventFull>) : ChatAction()
}
