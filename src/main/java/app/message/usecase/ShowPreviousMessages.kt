/*
 * Loads one page of previous conversations and maps it to a ConversationsState. When no session is
 * active it returns Idle without fetching anything.
 */
package app.message.usecase

import app.BeaconDatastore
import app.conversation.result.GetConversationsUseCase
import app.article.state.ConversationsState

internal class ShowPreviousMessages(
    private val dataStore: BeaconDatastore,
    private val getConversationsUseCase: GetConversationsUseCase
) {

    suspend operator fun invoke(page: Int): ConversationsState {
        if (!dataStore.isSessionActive()) return ConversationsState.Idle

        // Whether this is the first load comes from the use case's result, not from the page
        // number passed in.
        val (conversationsList, hasMorePages, initLoad) = getConversationsUseCase(page)

        // An empty first page yields NoConversations. Later pages always yield MoreConversations, even
        // when empty.
        val event = if (initLoad) {
            if (conversationsList.isEmpty()) {
                ConversationsState.NoConversations
            } else {
                ConversationsState.Conversations(
                    conversationsList = conversationsList,
                    hasMorePages = hasMorePages
                )
            }
        } else {
            // hasMorePages is passed through unchanged from the use case, just as in the
            // first-page result.
            ConversationsState.MoreConversations(
                conversationsList = conversationsList,
                hasMorePages = hasMorePages
            )
        }
        return event
    }
}
