package app.chat.usecase

import app.BeaconDatastore
import app.chat.remote.ChatApiClient

internal class ChatAgentAvailabilityUseCase(
    private val datastore: BeaconDatastore,
    private val chatApiClient: ChatApiClient
) {
    /**
     * Check whether there is an agent available to take the chat that the user is trying to start.
     */
    suspend fun checkAvailability(): Boolean {
        // Disabled chat returns false without calling the server.
        if (!datastore.getConfig().messaging.chatEnabled) return false

        // Any failure fetching availability counts as no agent available, the same as an empty
        // result.
        return runCatching { chatApiClient.getAgentAvailability().isNotEmpty() }
            .getOrElse { false }
    }
}
