/*
 * Sets LoadingState on the calling context before moving the beacon check for signature onto
 * ioContext.
 */
package app.home.actions

import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer
import kotlinx.coroutines.withContext

internal suspend fun HomeReducer.loadBeaconContinuation(signature: String) {
    setViewState(ViewState.LoadingState)

    withContext(ioContext) {
        loadBeaconCheckContinuation(signature)
    }
}
