package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import app.chat.usecase.ChatEventCountCheck.EventLimitResult

suspend fun ChatReducer.resendFailedAttachment(attachmentId: String) {
    // Failures from the limit check or upload are logged and swallowed, never reaching the caller.
    try {
        val severalAttachmentItem = J.checkEventLimit(k().events)

        val event = when (severalAttachmentItem) {
            EventLimitResult.BelowLimit -> {
                u.uploadEventById(attachmentId)
                // Posted only after uploadEventById returns; on a throw, only Cancelled follows.
                ChatEvent.Loading
            }
            EventLimitResult.AtLimit -> ChatEvent.Refreshed
        }

        this.i(event, l)
    } catch (throwable: Throwable) {
        w.a.a.c(throwable, "Couldn't send attachment with id: $attachmentId. Reason: ${throwable.message}")
    } finally {
        // posted whether the resend succeeded or not
        this.i(ChatEvent.Cancelled, l)
    }
}
