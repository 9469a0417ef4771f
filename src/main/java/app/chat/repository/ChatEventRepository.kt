/*
 * Keeps chat events in the local database in step with the chat server. Events from either side go
 * through saveEvent, which stores the author, the mapped event row, and then its attachments and
 * link previews. addNewEvent then calls uploadEvent for events still to be sent. An upload marks
 * the row SENT or FAILED, and an event with attachments is replaced by the event the server
 * returns from the attachment upload. The chat id for posting and uploading is read from datastore
 * at the time of each call.
 */
package app.chat.repository

import com.melvinia.beacon.internal.data.local.db.AttachmentDB
import com.melvinia.beacon.internal.data.local.db.AttachmentDao
import com.melvinia.beacon.internal.data.local.db.ChatEventDB
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.local.db.UnfurledMediaDB
import com.melvinia.beacon.internal.data.local.db.UnfurledMediaDao
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.data.remote.chat.UnfurledMediaApi
import app.chat.remote.ChatApiClient
import timber.log.Timber

class ChatEventRepository(
    internal val apiClient: ChatApiClient,
    val datastore: ChatPreferencesSource,
    val eventDao: ChatEventDao,
    private val attachmentDao: AttachmentDao,
    private val unfurledMediaDao: UnfurledMediaDao,
    private val userRepository: UserRepository,
    private val mapper: ChatEventMapper,
) {

    suspend fun addNewEvent(
        event: ChatEventApi,
        status: ChatEventStatus,
    ) {
        // The row is stored before any upload so that the status updates in uploadEvent have a
        // local row to change. Only TO_UPLOAD and FAILED events are uploaded; other statuses are
        // just stored.
        saveEvent(event, status)
        when (status) {
            ChatEventStatus.TO_UPLOAD,
            ChatEventStatus.FAILED, -> uploadEvent(event)

            else -> Unit
        }
    }

    /**
     * A null list and an empty list both store nothing, so the event's last-modified stamp is left
     * unchanged when there are no attachments.
     */
    suspend fun saveAttachmentsIfAnyExist(event: ChatEventApi) {
        event.attachments?.let {
            if (it.isNotEmpty()) {
                insertAttachmentsOnDatabase(it, event.id)
            }
        }
    }

    suspend fun saveUnfurledMediaIfAnyExist(event: ChatEventApi) {
        event.unfurledMedia?.let {
            if (it.isNotEmpty()) {
                Timber.d("saving unfurledMedia contains ${it.size}")
                insertUnfurledMediaOnDatabase(it, event.id)
            }
        }
    }

    suspend fun insertAttachmentsOnDatabase(
        attachments: List<ChatAttachmentApi>,
        eventId: String,
    ) {
        // Each row is tied to eventId and keeps only the large thumbnail URL. Rows are inserted
        // one at a time, and the event's last-modified stamp is updated once after all of them.
        attachments.map {
            AttachmentDB(
                id = it.id,
                chatEventId = eventId,
                name = it.name,
                url = it.url,
                size = it.size,
                mime = it.mime,
                thumbnailUrl = it.thumbnailUrl?.large,
                localUri = it.localUri,
                status = it.attachmentStatus,
            )
        }.forEach {
            attachmentDao.insertAttachment(it)
        }
        updateLastModified(eventId)
    }

    suspend fun insertUnfurledMediaOnDatabase(
        unfurledMediaApis: List<UnfurledMediaApi>,
        eventId: String,
    ) {
        unfurledMediaApis.map {
            // A preview with a null URL is stored with an empty string in its place.
            UnfurledMediaDB(
                chatEventId = eventId,
                url = it.url ?: "",
                type = it.type,
                title = it.title,
                description = it.description,
                thumbnailUrl = it.thumbnailUrl,
                mime = it.mime,
                html = it.html,
            )
        }.forEach {
            unfurledMediaDao.upsert(it)
        }
        updateLastModified(eventId)
    }

    suspend fun saveEvent(chatEvent: ChatEventApi, initialStatus: ChatEventStatus) {
        // The author is stored first, and events without an author skip this step.
        chatEvent.author?.let { user ->
            userRepository.saveUser(user)
        }

        val chatEventDB = mapper.toChatEventDB(chatEvent, initialStatus)
        eventDao.upsert(chatEventDB)

        // Typing indicators are kept as a bare event row, so their attachments and previews are
        // not stored.
        if (chatEvent.type == ChatEventType.isTypingMessage) {
            return
        }
        saveAttachmentsIfAnyExist(chatEvent)
        saveUnfurledMediaIfAnyExist(chatEvent)
    }

    suspend fun uploadEvent(event: ChatEventApi) {
        try {
            // Events with attachments are sent through the attachment upload instead
            event.attachments?.takeIf {
                it.isNotEmpty()
            }?.let {
                // For an event with attachments [a, b], a is passed to uploadAttachment and
                // postEvent is skipped. The status is set inside uploadAttachment, which stores
                // the server's event as SENT.
                uploadAttachment(event.id, it.first())
                return
            }
            apiClient.postEvent(datastore.getChatId(), event.id, event.body, emptyList())
            eventDao.updateStatus(event.id, ChatEventStatus.SENT)
        } catch (ex: Throwable) {
            eventDao.updateStatus(event.id, ChatEventStatus.FAILED)
            throw ex
        }
    }

    suspend fun isSavedLocally(id: String): Boolean {
        // True as soon as at least one stored row has this id.
        return eventDao.countWithId(id) > 0
    }

    suspend fun updateMessageIsTypingEvent(
        updateEvent: ChatEventApi,
        initialStatus: ChatEventStatus,
        id: String,
    ) {
        // The fields come from the mapped update event and are passed together with id as
        // updatedId. The update event's attachments are then saved under the update event's own
        // id.
        val chatEventDB = mapper.toChatEventDB(updateEvent, initialStatus)
        eventDao.updateIsTypingEvent(
            id = chatEventDB.id,
            body = chatEventDB.body,
            createdAt = chatEventDB.createdAt,
            type = chatEventDB.type,
            status = chatEventDB.status,
            updatedId = id,
        )
        saveAttachmentsIfAnyExist(updateEvent)
    }

    suspend fun uploadAttachment(eventId: String, attachment: ChatAttachmentApi) {
        // The server answers the upload with a full event that replaces the local one. The local
        // attachment and event rows are removed, and the returned event is stored as SENT. Its
        // first attachment then gets the device URI of the uploaded file, so the local file stays
        // linked.
        val event = apiClient.uploadAttachment(datastore.getChatId(), attachment)
        attachmentDao.delete(attachment.id)
        eventDao.deleteEvent(eventId)
        saveEvent(event, ChatEventStatus.SENT)
        event.attachments?.first()?.let {
            attachmentDao.updateLocalUri(it.id, attachment.localUri)
        }
    }

    suspend fun deleteEvent(id: String) {
        eventDao.deleteEvent(id)
    }

    suspend fun fetchAndSaveEvent(id: String) {
        val event = apiClient.fetchEvent(id)
        // Fetched events are stored as RECEIVED and are not uploaded.
        saveEvent(event, ChatEventStatus.RECEIVED)
    }

    suspend fun updateLastModified(id: String) {
        eventDao.updateLastModified(id)
    }

    suspend fun uploadEventById(eventId: String) {
        // Rebuilds the upload payload from the stored row and its author, so a FAILED or pending
        // row can be sent again without the object it was created from.
        val full = eventDao.getEventWithAuthor(eventId)
        val event = mapper.toChatEventApi(full)
        uploadEvent(event)
    }

    suspend fun loadChatEventsByStatus(status: ChatEventStatus): List<ChatEventDB> = eventDao.loadChatEventsByStatus(status)

    suspend fun updateChatEventAuthor(eventId: String, authorId: Long) = eventDao.updateAuthor(eventId, authorId)

    suspend fun deleteAll() = eventDao.deleteAll()

    /** Messages stored with the server; the help bot's are kept LOCAL_ONLY on the device. */
    suspend fun countSendOrReceivedMessagesNotFromHelpbot(): Int =
        eventDao.countOfTypeWithout(ChatEventType.message, ChatEventStatus.LOCAL_ONLY)

    /**
     * Returns the first SUBJECT row, or null when none is stored.
     */
    suspend fun getSubjectEvent(): ChatEventDB? =
        eventDao.loadChatEventsByStatus(ChatEventStatus.SUBJECT).firstOrNull()
}

/**
 * A null body is sent as an empty string, and a plain message is posted with no attachments.
 */
private suspend fun ChatApiClient.postEvent(chatId: String, eventId: String, body: String?, attachments: List<ChatAttachmentApi>) =
    addMessage(chatId, eventId, body ?: "", attachments)

private suspend fun ChatApiClient.uploadAttachment(chatId: String, attachment: ChatAttachmentApi) = addAttachment(chatId, attachment)
