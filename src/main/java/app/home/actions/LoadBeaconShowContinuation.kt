/*
 * Resets the search state to Idle once a beacon is confirmed.
 */
package app.home.actions

import app.beacon.ui.state.SearchState
import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer

internal fun HomeReducer.loadBeaconShowContinuation() {
    buildViewState(SearchState.Idle)
}
