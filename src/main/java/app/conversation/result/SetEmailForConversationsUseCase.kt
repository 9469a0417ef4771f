/*
 * Stores a valid email and returns the state produced by loading previous messages with argument
 * 1.
 */
package app.conversation.result

import app.article.state.ConversationsState
import app.BeaconDatastore
import app.message.usecase.ShowPreviousMessages
import app.util.ApiHelper

internal class SetEmailForConversationsUseCase(
    private val dataStore: BeaconDatastore,
    private val showPreviousMessagesUseCase: ShowPreviousMessages
) {
    suspend fun setEmail(email: String): ConversationsState {
        // Blank input gives Failed; non-blank input that fails ApiHelper.isValidEmail gives
        // Loading instead, storing nothing.
        return if (email.isBlank()) {
            ConversationsState.Failed
        } else if (ApiHelper.isValidEmail(email)) {
            dataStore.setEmail(email)
            showPreviousMessagesUseCase(1)
        } else {
            ConversationsState.Loading
        }
    }
}
