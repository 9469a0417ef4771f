/*
 * Asks loadHomeConfig whether signature has a beacon, and only then switches to uiContext to show
 * the idle search state.
 */
package app.home.actions

import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer
import kotlinx.coroutines.withContext

internal suspend fun HomeReducer.loadBeaconCheckContinuation(signature: String) {
    val hasBeacon = loadHomeConfig(signature)

    if (hasBeacon) {
        withContext(uiContext) {
            loadBeaconShowContinuation()
        }
    }
}
