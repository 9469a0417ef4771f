/*
 * Coroutine block that downloads one thread attachment through the reducer's use case and reports
 * the outcome back to the reducer as a view event.
 */
package app.conversation.effects

import com.melvinia.beacon.internal.domain.model.BeaconAttachment
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationReducer
import kotlinx.coroutines.CoroutineScope

internal class DownloadThreadAttachmentContinuation(
    private val reducer: ConversationReducer,
    private val threadId: String,
    private val attachment: BeaconAttachment
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = invokeSuspend()

    private suspend fun invokeSuspend() {
        // Any failure, including a null file rejected by the !! below, is caught here and reported
        // as a DownloadAttachmentError naming the attachment's file.
        try {
            val file = reducer.downloadThreadAttachmentUseCase.invoke(
                threadId = threadId,
                attachment = attachment,
            )

            reducer.setViewEvent(ConversationEffect.ShowDownloadedFile(file!!))
        } catch (error: Throwable) {
            reducer.setViewEvent(ConversationEffect.DownloadAttachmentError(attachment.filename))
        }
    }
}
