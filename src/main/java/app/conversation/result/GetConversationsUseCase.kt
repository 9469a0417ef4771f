/*
 * Fetches one page of conversation previews, drops those with no threads, and wraps the rest with
 * the paging flags.
 */
package app.conversation.result

import chat.datastore.ChatRemoteApi
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi

internal class GetConversationsUseCase(
    private val repository: ChatRemoteApi
) {

    suspend operator fun invoke(page: Int): ConversationsResult {

        // Repository failures are not caught here and reach the caller.
        val conversationsApi = repository.getConversations(page)

        val conversations = ArrayList<ConversationPreviewApi>()

        for (conversationPreview in conversationsApi.items) {
            // Filtering is per page, so a page can come back shorter than the server sent, even
            // empty while hasMorePages is still true.
            if (conversationPreview.threadCount > 0) {
                conversations.add(conversationPreview)
            }
        }

        // isFirstPage treats pages as numbered from 1: page 1 gives true, page 2 gives false.
        return ConversationsResult(
            conversations = conversations,
            hasMorePages = conversationsApi.paging.hasMore,
            isFirstPage = page == 1
        )
    }
}

// ConversationsResult (Java) under the argument names used above.
private fun ConversationsResult(conversations: List<ConversationPreviewApi>, hasMorePages: Boolean, isFirstPage: Boolean): ConversationsResult =
    JavaConversationsResult(conversations, hasMorePages, isFirstPage)

private typealias JavaConversationsResult = ConversationsResult
