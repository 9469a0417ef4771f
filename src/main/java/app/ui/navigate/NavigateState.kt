/*
 * Persistent navigation view state; Idle is its only case.
 */
package app.ui.navigate

import app.viewmodel.state.ViewState

sealed class NavigateState : ViewState {
    object Idle : NavigateState()
}
