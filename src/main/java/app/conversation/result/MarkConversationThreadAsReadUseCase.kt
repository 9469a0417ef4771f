package app.conversation.result

import chat.datastore.ChatRemoteApi

internal class MarkConversationThreadAsReadUseCase(private val repository: ChatRemoteApi) {

    suspend fun markThreadAsRead(
        conversationId: String,
        threadId: String
    ): UseCaseResult {
        // Any Exception from markConversationThreadAsRead is returned as Error rather than thrown; other throwables
        // still propagate.
        try {
            repository.markConversationThreadAsRead(conversationId, threadId)
            return UseCaseResult.Success
        } catch (exception: Exception) {
            return UseCaseResult.Error(exception)
        }
    }
}
