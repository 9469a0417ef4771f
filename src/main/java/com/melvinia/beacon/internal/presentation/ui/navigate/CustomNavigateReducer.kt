/*
 * Handles only GetBeacon, launching loadBeacon with the action's screen selector and beacon id on
 * uiContext inside a scope whose uncaught exceptions go to NavigateErrorHandler.
 */
package com.melvinia.beacon.internal.presentation.ui.navigate

import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import app.screen.mapping.CustomNavigateUseCase
import app.article.state.SearchAction.GetBeacon
import app.viewmodel.state.Action
import app.viewmodel.state.ViewState
import app.ui.navigate.NavigateErrorHandler
import app.ui.navigate.loadBeacon
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the state for a selected screen and beaconId, then emits it.
 */
internal class CustomNavigateReducer(
    val customNavigateUseCase: CustomNavigateUseCase,
    val uiContext: CoroutineContext = Dispatchers.Main,
    val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

    /**
     * The handler is built with this reducer, so a failure in loadBeacon is reported through it
     * rather than crashing the caller.
     */
    val scope =
        CoroutineScope(NavigateErrorHandler(CoroutineExceptionHandler, this@CustomNavigateReducer))

    override fun reduce(action: Action, previousState: ViewState) {
        // Every action other than GetBeacon is ignored and emits no state.
        when (action) {
            is GetBeacon -> scope.launch(uiContext) {
                loadBeacon(action.screenSelector, action.beaconId)
            }
        }
    }

}
