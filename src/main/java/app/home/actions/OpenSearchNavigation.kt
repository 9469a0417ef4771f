/*
 * Puts the search into Loading for searchTerm before the use case returns results.
 */
package app.home.actions

import app.beacon.ui.state.SearchState
import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer

internal fun HomeReducer.openSearchNavigation(searchTerm: String) {
    buildViewState(
        SearchState.Loading(searchTerm)
    )
}
