/*
 * Checks the chat's current events against the attachment limit, then posts Retry when below it or
 * Refreshed when at it.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import app.chat.usecase.ChatEventCountCheck.EventLimitResult

internal suspend fun ChatReducer.handleSelectAttachment() {
    val severalAttachmentItem = checkMaxAttachmentsUseCase.checkEventLimit(viewState.events)
    // With no else branch, this when must cover every EventLimitResult case.
    val event = when (severalAttachmentItem) {
        EventLimitResult.BelowLimit -> ChatEvent.Retry
        EventLimitResult.AtLimit -> ChatEvent.Refreshed
    }
    // posts the event on the reducer's coroutine context
    postEventSuspend(event, mainDispatcher)
}
