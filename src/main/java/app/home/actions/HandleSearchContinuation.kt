/*
 * Runs one search page: emits a pre-state, runs searchArticlesUseCase on ioContext, then emits its
 * result or, if it throws, a fallback.
 */
package app.home.actions

import app.beacon.ui.state.SearchState
import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer
import kotlinx.coroutines.withContext

internal suspend fun HomeReducer.handleSearchContinuation(query: String, page: Int) {
    // For page 2 and up, Dismissed and Hidden replace Loading and Error.
    buildViewState(
        if (page > 1) SearchState.Dismissed else SearchState.Loading(query)
    )

    try {
        val searchState = withContext(ioContext) {
            searchArticlesUseCase(query, page)
        }

        buildViewState(searchState)
    } catch (e: Exception) {
        buildViewState(
            if (page > 1) SearchState.Hidden else SearchState.Error(query)
        )
    }
}
