/*
 * Attachment upload progress messages: start, finish, cancel and retry carry no data and are
 * singletons.
 */
package app.message.coroutines

import app.viewmodel.state.Message
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException

sealed class AttachmentEvent : Message {
    object Started : AttachmentEvent()
    object Finished : AttachmentEvent()
    object Cancelled : AttachmentEvent()
    object Retried : AttachmentEvent()
    /**
     * Only failures carry data, the upload exception.
     */
    data class AttachmentErrorEvent(
        val exception: AttachmentUploadException
    ) : AttachmentEvent()
}
