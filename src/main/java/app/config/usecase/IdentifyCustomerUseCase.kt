/*
 * Asks the API whether the stored user is an existing customer and saves the opposite as the
 * datastore's new-customer flag. It returns false without a call when the datastore is inactive or
 * the user is not identified. It also returns false when the call throws a RuntimeException, which
 * is logged.
 */
package app.config.usecase

import app.BeaconDatastore
import app.beacon.remote.ApiClient
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.model.BeaconUser
import timber.log.Timber

internal class IdentifyCustomerUseCase(
    private val datastore: BeaconDatastore,
    private val apiClient: ApiClient
) {
    internal suspend fun identify(): Boolean {
        if (!datastore.isActive() || !datastore.isIdentified()) return false
        val user: BeaconUser = datastore.getUser()
        return try {
            val customerStatus: CustomerStatus = apiClient.getCustomerStatus(user)
            datastore.setNewCustomer(!customerStatus.customerExists())
            customerStatus.customerExists()
        } catch (exc: RuntimeException) {
            Timber.e(exc, "Error updating Identify Customer")
            false
        }
    }
}

/**
 * Private alias for identifyCustomer, used by identify().
 */
private suspend fun ApiClient.getCustomerStatus(user: BeaconUser) = identifyCustomer(user)
