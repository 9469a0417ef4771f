/*
 * Hands a finished search state unchanged to buildViewState on the reducer.
 */
package app.home.actions

import app.beacon.ui.state.SearchState
import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer

internal fun HomeReducer.deliverSearchResult(searchResult: SearchState) {
    buildViewState(searchResult)
}
