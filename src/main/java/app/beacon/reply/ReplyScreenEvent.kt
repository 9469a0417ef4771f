/*
 * Closed set of one-off reply screen events, each a Message; a failed attachment copy arrives as
 * AttachmentUploadError carrying the caught exception.
 */
package app.beacon.reply

import app.viewmodel.state.Message
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException

sealed class ReplyScreenEvent : Message {
    object RetryEvent : ReplyScreenEvent()
    object SubmitEvent : ReplyScreenEvent()
    object CancelEvent : ReplyScreenEvent()
    data class CloseReplyScreenEvent(val hasDraft: Boolean) : ReplyScreenEvent()
    data class AttachmentUploadError(val exception: AttachmentUploadException) : ReplyScreenEvent()
}
