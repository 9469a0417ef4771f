/*
 * Loads a conversation and reports whether a non-empty draft is stored under its ID; an Exception
 * from either step yields an Error result instead of Success.
 */
package app.conversation.result

import app.draft.storage.DraftStorage
import chat.datastore.ChatRemoteApi

internal class GetConversationUseCase(
    private val repository: ChatRemoteApi,
    private val draftsProvider: DraftStorage
) {
    suspend operator fun invoke(conversationId: String): ConversationResult {
        return try {
            val conversation = repository.getConversation(
                conversationId = conversationId
            )

            // The draft is read only after the conversation has loaded successfully.
            val hasDraft = draftsProvider.getDraft(conversationId).isNotEmpty()

            ConversationResult.Success(
                conversation = conversation,
                hasDraft = hasDraft
            )

        } catch (e: Exception) {
            ConversationResult.Error(e)
        }
    }
}
