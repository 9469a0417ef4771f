/*
 * Builds an attachment record from a user-picked document and stores it as a new chat message
 * event with status TO_UPLOAD. invoke makes the attachment, wraps it in a message event whose user
 * is the current customer, and passes it to the event repository. Each call generates two ids, one
 * for the attachment and one for the event. Storage failures go to the error handler instead of
 * being thrown.
 */
package app.chat.usecase

import app.documentfile.DocumentFileCompat
import android.net.Uri
import app.chat.remote.ChatErrorHandler
import app.chat.repository.ChatEventRepository
import app.chat.repository.ChatRepository
import app.chat.repository.IdGenerator
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.data.remote.chat.ThumbnailUrl

internal class SendAttachmentUseCase(
    private val chatIdGenerator: IdGenerator,
    private val chatEventRepository: ChatEventRepository,
    private val chatRepository: ChatRepository,
    private val chatErrorHandler: ChatErrorHandler
) {
    suspend operator fun invoke(contentUri: Uri, document: DocumentFileCompat) {
        // A document with no name or type gets an empty string in that field rather than null.
        val chatAttachmentApi = ChatAttachmentApi(
            id = chatIdGenerator.generate(),
            name = document.name ?: "",
            "",
            size = document.length(),
            mime = document.type ?: "",
            thumbnail = ThumbnailUrl(),
            localUri = contentUri
        )
        addNewAttachmentEvent(createEventWith(chatAttachmentApi))
    }

    private suspend fun createEventWith(chatAttachmentApi: ChatAttachmentApi) = ChatEventApi(
        id = chatIdGenerator.generate(),
        type = ChatEventType.message,
        attachments = listOf(chatAttachmentApi),
        body = "",
        user = chatRepository.getCustomerAsUserApi()
    )

    private suspend fun addNewAttachmentEvent(chatEvent: ChatEventApi) {
        // runCatching keeps a storage failure from escaping invoke.
        runCatching { chatEventRepository.addNewEvent(chatEvent, ChatEventStatus.TO_UPLOAD) }
            .onFailure { chatErrorHandler.handleException(it) }
    }
}
