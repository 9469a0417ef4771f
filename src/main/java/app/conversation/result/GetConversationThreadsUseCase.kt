/*
 * Fetches one page of a conversation's threads and wraps it as Success carrying the page's hasMore
 * flag, or as Error when the fetch throws an Exception; throwables that are not Exceptions still
 * propagate.
 */
package app.conversation.result

import chat.datastore.ChatRemoteApi

internal class GetConversationThreadsUseCase(
    private val repository: ChatRemoteApi
) {
    suspend operator fun invoke(conversationId: String, page: Int): ConversationThreadsResult {
        return try {
            val conversationThreads = repository.getConversationThreads(
                conversationId = conversationId,
                page = page
            )
            ConversationThreadsResult.Success(
                threads = conversationThreads,
                hasMore = conversationThreads.paging.hasMore
            )
        } catch (e: Exception) {
            ConversationThreadsResult.Error(e)
        }
    }
}
