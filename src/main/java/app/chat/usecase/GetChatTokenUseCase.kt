/*
 * Requests a chat token from the API client: identified users get one tied to their stored name
 * (empty if none), others an anonymous one.
 */
package app.chat.usecase

import app.BeaconDatastore
import app.beacon.remote.ApiClient

class GetChatTokenUseCase(
    private val apiClient: ApiClient,
    private val datastore: BeaconDatastore
) {

    suspend fun getChatToken(): String {
        return if (datastore.isIdentified()) {
            apiClient.getIdentifiedChatToken(datastore.getName() ?: "")
        } else {
            apiClient.getAnonymousChatToken()
        }
    }
}

private suspend fun ApiClient.getIdentifiedChatToken(name: String) = getChatToken(name)
