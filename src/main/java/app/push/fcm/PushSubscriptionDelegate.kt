/*
 * Registers the device's push token with the API and subscribes it to conversations.
 * subscribeToConvo registers the token first when isEnabled allows, then subscribes only once the
 * datastore marks the token registered. registerPushToken sets that shared flag only after a
 * successful call, so a failed registration is tried again on the next subscribe.
 */
package app.push.fcm

import app.BeaconDatastore
import app.beacon.remote.ApiClient
import retrofit2.HttpException
import timber.log.Timber

internal class PushSubscriptionDelegate(
    private val apiClient: ApiClient,
    private val datastore: BeaconDatastore
) {

    fun isEnabled(): Boolean {
        /**
         * True when:
         *  1) the user is logged in
         *  2) a push token is present
         *  3) that push token is not registered yet
         */
        return datastore.isLoggedIn &&
            datastore.getPushToken().isNotEmpty() &&
            !datastore.isPushTokenRegistered
    }

    suspend fun subscribeToConvo(convoId: String) {
        // Failures, including those rethrown by registerPushToken, are logged and swallowed here;
        // only throwables that are not Exceptions escape.
        try {
            if (isEnabled()) {
                registerPushToken()
            }

            // Also stops after a failed or skipped registration, so no subscribe call is made
            // without a registered token.
            if (!datastore.isPushTokenRegistered) return

            if (convoId.isBlank()) return

            val success = apiClient.subscribeToConvo(convoId)
            if (!success) {
                Timber.w("Warning, could not be subscribed for push notifications")
            }
        } catch (error: Exception) {
            Timber.e(
                error,
                "Error subscribing: ${error.message}. There will be no push notifications for this convo $convoId"
            )
        }
    }

    suspend fun registerPushToken() {
        val pushToken = datastore.getPushToken()

        try {
            val success = apiClient.registerPushToken(pushToken)
            if (success) {
                datastore.isPushTokenRegistered = true
            } else {
                Timber.w("Push Token registration failed. Is your App ID registered with Help Scout?")
            }
        } catch (error: Throwable) {
            // HTTP 401 and 404 get warnings naming likely causes; other statuses and non-HTTP
            // errors are logged as errors.
            when (error) {
                is HttpException -> {
                    when (error.code()) {
                        401 -> {
                            Timber.w("Push Token registration failed with Auth Error. Is the user Logged in to the Beacon")
                        }
                        404 -> {
                            Timber.w("Push Token registration failed with Missing Error. Has a convo been created for this user? if not the user's record may not be saved.")
                        }
                        else -> {
                            Timber.e(error, "Http Error when registering the Push Token")
                        }
                    }
                }
                else -> {
                    Timber.e(error, "Error when registering the Push Token")
                }
            }

            // Rethrown after logging so the caller sees the failure; subscribeToConvo catches it.
            throw error
        }
    }
}

/**
 * Private alias forwarding to subscribeToConversation with the same id.
 */
private suspend fun ApiClient.subscribeToConvo(convoId: String) = subscribeToConversation(convoId)
