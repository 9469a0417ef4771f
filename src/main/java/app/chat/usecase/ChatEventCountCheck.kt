/*
 * Reports whether a chat's active attachments have reached a fixed cap, returning AtLimit once
 * twenty or more are counted.
 */
package app.chat.usecase

import app.chat.actions.ChatState
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

internal class ChatEventCountCheck {

    sealed class EventLimitResult {
        object BelowLimit : EventLimitResult()
        object AtLimit : EventLimitResult()
    }

    fun checkEventLimit(chatEvents: List<ChatState.AttachmentItem>):EventLimitResult {
        // Keeps attachments that are RECEIVED or SENT and not hidden; since && binds before ||, a
        // hidden item is dropped whatever its status.
        val activeEventsList =  chatEvents.filterIsInstance<ChatState.Attachment>()
            .filterNot { it.status != ChatEventStatus.RECEIVED && it.status != ChatEventStatus.SENT || it.isHidden }

        return if (activeEventsList.size >= MESSAGE_LIMIT) EventLimitResult.AtLimit else EventLimitResult.BelowLimit
    }

    private companion object {
        const val MESSAGE_LIMIT = 20
    }
}
