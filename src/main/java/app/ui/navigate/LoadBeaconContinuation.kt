package app.ui.navigate

import app.screen.mapping.CustomNavigateUseCase.NavigationResult
import app.viewmodel.state.ViewState.FailureState
import chat.datastore.ChatSource
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateReducer
import kotlinx.coroutines.withContext

// Loads the beacon config from the cache off the main context, then routes to the resulting screen.
internal suspend fun CustomNavigateReducer.loadBeacon(selector: BeaconScreenSelector, beaconId: String) {
    val result = withContext(ioContext) {
        // The id is set first, inside the same IO block, so it is in place before the config load
        // starts.
        customNavigateUseCase.datastore.setBeaconId(beaconId)
        customNavigateUseCase.loadConfigAndNavigate(selector, ChatSource.CACHE)
    }

    when (result) {
        is NavigationResult.HomeView -> dispatchViewEvent(NavigateEvent.Loading)
        NavigationResult.ChatView -> dispatchViewEvent(NavigateEvent.Error)
        NavigationResult.MessagesView -> dispatchViewEvent(NavigateEvent.Unavailable)
        is NavigationResult.GoToArticle -> dispatchViewEvent(NavigateEvent.Article(result.id))
        // No navigation posts an Idle state instead of a one-off event. Only this case and
        // Error use postViewState.
        NavigationResult.NoNavigation -> postViewState(NavigateState.Idle)
        is NavigationResult.Error -> postViewState(FailureState(result.exception))
    }
}
