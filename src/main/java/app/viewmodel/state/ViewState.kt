package app.viewmodel.state

import timber.log.Timber

/**
 * Singleton states compare by identity; only the failure states carry data.
 */
interface ViewState {
    object IdleState : ViewState

    object LoadingState : ViewState

    object ReadyState : ViewState

    object EmptyState : ViewState

    /**
     * Not final, so ErrorState can extend it. The failure is logged to every registered logger.
     */
    open class FailureState(@JvmField val exception: Throwable) : ViewState {
        init {
            Timber.e(exception)
        }
    }

    /**
     * Same behaviour as FailureState, distinguished only by type.
     */
    class ErrorState(error: Throwable) : FailureState(error)
}
