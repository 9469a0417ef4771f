/*
 * Opens a chat on the server and returns the envelope that comes back. invoke takes the body of
 * the repository's subject event as the chat subject and generates a fresh chat id. It passes
 * these, with the given timeline events, the optional customer email and the stored user
 * attributes, to the API client's startChat.
 */
package app.chat.usecase

import app.BeaconDatastore
import app.chat.remote.ChatApiClient
import app.chat.repository.ChatEventRepository
import app.chat.repository.IdGenerator
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi
import com.melvinia.beacon.internal.domain.model.TimelineEvent

internal class SendChatToServerUseCase(
    private val chatApiClient: ChatApiClient,
    private val chatIdGenerator: IdGenerator,
    private val eventRepository: ChatEventRepository,
    private val beaconDatastore: BeaconDatastore
) {
    suspend operator fun invoke(
        events: List<TimelineEvent>,
        customerEmail: String?
    ): ChatEnvelopeApi {
        val eventSubject = eventRepository.getSubjectEvent()
        val id = chatIdGenerator.generate()
        // A missing subject event or a null body both give an empty subject.
        val subject = eventSubject?.body.orEmpty()

        return chatApiClient.startChat(
            id,
            customerEmail,
            events,
            subject,
            beaconDatastore.getUserAttributes()
        )
    }
}
