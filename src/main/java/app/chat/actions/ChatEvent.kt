/*
 * Defines every event the chat screen can receive: payload-free singletons for lifecycle and user
 * actions, plus two data classes carrying an upload failure or a local file Uri.
 */
package app.chat.actions

import android.net.Uri
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException

sealed class ChatEvent {
    object Opened : ChatEvent()
    object Loading : ChatEvent()
    object Cancelled : ChatEvent()
    object Dismissed : ChatEvent()
    object Acknowledged : ChatEvent()
    object Retry : ChatEvent()
    data class AttachmentUploadError(val exception: AttachmentUploadException) : ChatEvent()
    data class OpenLocalFile(val uri: Uri) : ChatEvent()
    object Closed : ChatEvent()
    object Resumed : ChatEvent()
    object Refreshed : ChatEvent()
    object MessageSent : ChatEvent()
    object ConfirmEndChat : ChatEvent()
    object Close : ChatEvent()

    /**
     * Gives the singleton events a short readable name such as Opened; the data classes still
     * generate their own toString with field values.
     */
    override fun toString(): String {
        return this.javaClass.simpleName
    }
}
