package app.home.actions

import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer
import kotlinx.coroutines.withContext

internal suspend fun HomeReducer.openBeaconToSearchContinuation(signature: String, searchTerm: String) {
    // Nothing is shown or searched unless loadHomeConfig reports a beacon for signature.
    val hasBeacon = loadHomeConfig(signature)

    if (hasBeacon) {
        // Loading is set first, so the later result replaces it.
        withContext(uiContext) {
            openSearchNavigation(searchTerm)
        }

        // Always searches from the first page
        val searchResult = withContext(ioContext) {
            searchArticlesUseCase(searchTerm, 1)
        }

        withContext(uiContext) {
            deliverSearchResult(searchResult)
        }
    }
}
