/*
 * Decides whether local chat events need a full refresh by comparing the server's message count
 * with the local count of sent or received messages.
 */
package chat.realtime.usecase

import app.chat.remote.ChatApiClient
import app.chat.remote.ChatException
import app.chat.repository.ChatEventRepository
import app.chat.usecase.RefreshEventsUseCase

internal class MessageCountCheckerUseCase(
    private val chatApiClient: ChatApiClient,
    private val eventsRepository: ChatEventRepository,
    private val refreshEventsUseCase: RefreshEventsUseCase
) {

    @Throws(ChatException::class)
    suspend operator fun invoke() {
        val countAPI: Long = chatApiClient.getMessageCount()
        val countDB: Int =
            eventsRepository.countSendOrReceivedMessagesNotFromHelpbot()

        // A refresh runs only when the server count is positive and larger. For example, 5 against
        // 3 refreshes, while 0 against 0 or 4 against 6 only logs.
        if (countAPI > 0 && countAPI > countDB) {
            timber.log.Timber.i("Event refreshing as CountAPI: ${countAPI} is more than CountDB: ${countDB}")
            refreshEventsUseCase.invoke()
        } else {
            timber.log.Timber.i("Event refresh not needed. CountAPI: ${countAPI} CountDB: ${countDB}")
        }
    }
}
