/*
 * Loads the beacon configuration from a chosen source and reports the outcome as a result type
 * instead of throwing.
 */
package app.config.usecase

import chat.datastore.ChatRemoteApi
import chat.datastore.ChatSource
import com.melvinia.beacon.internal.core.model.BeaconConfigApi

internal class GetConfigUseCase(
    private val beaconRepository: ChatRemoteApi,
) {

    suspend fun fetchConfig(source: ChatSource): GetConfigResult {
        return try {
            val beaconConfig = beaconRepository.getConfig(source)
            // An invalid config read from CACHE leads to one retry with REMOTE_ONLY, and that
            // result is returned without a validity check. From any other source, an invalid
            // config becomes an error.
            if (beaconConfig.isValid()) {
                GetConfigResult.Success(beaconConfig)
            } else {
                if (source == ChatSource.CACHE) {
                    GetConfigResult.Success(beaconRepository.getConfig(ChatSource.REMOTE_ONLY))
                } else {
                    throw ChatException()
                }
            }
        } catch (e: Exception) {
            // Failures from either getConfig call, and the ChatException, come back here as Error.
            GetConfigResult.Error(e)
        }
    }

    sealed class GetConfigResult {
        data class Success(val beaconConfig: BeaconConfigApi) : GetConfigResult()
        data class Error(val exception: Exception) : GetConfigResult()
    }
}
