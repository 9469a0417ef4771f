package app.conversation.result

import chat.datastore.ChatRemoteApi

internal class MarkConversationThreadAsReadUseCase(private val repository: ChatRemoteApi) {

    suspend fun markThreadAsRead(
        encodedAppId: String,
        conversationId: String
    ): UseCaseResult {
        // Any Exception from sendNote is returned as Error rather than thrown; other throwables
        // still propagate.
        try {
            repository.sendNote(encodedAppId, conversationId)
            return UseCaseResult.Success
        } catch (exception: Exception) {
            return UseCaseResult.Error(exception)
        }
    }
}
