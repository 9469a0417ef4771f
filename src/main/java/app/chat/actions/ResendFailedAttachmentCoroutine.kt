package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import app.chat.usecase.ChatEventCountCheck.EventLimitResult

internal suspend fun ChatReducer.resendFailedAttachment(attachmentId: String) {
    // Failures from the limit check or upload are logged and swallowed, never reaching the caller.
    try {
        val severalAttachmentItem = checkMaxAttachmentsUseCase.checkEventLimit(viewState.events)

        val event = when (severalAttachmentItem) {
            EventLimitResult.BelowLimit -> {
                // The retry names the attachment; its event is what goes again.
                postEventSuspend(ChatEvent.Loading, mainDispatcher)
                chatEventRepository.uploadEventById(viewState.events.filterIsInstance<ChatState.Attachment>().first { it.id == attachmentId }.eventId)
                // Loading is posted before the upload; finally posts Cancelled after it.
                return
            }
            EventLimitResult.AtLimit -> ChatEvent.Refreshed
        }

        postEventSuspend(event, mainDispatcher)
    } catch (throwable: Throwable) {
        timber.log.Timber.e(throwable, "Couldn't send attachment with id: $attachmentId. Reason: ${throwable.message}")
    } finally {
        // posted whether the resend succeeded or not
        postEventSuspend(ChatEvent.Cancelled, mainDispatcher)
    }
}
