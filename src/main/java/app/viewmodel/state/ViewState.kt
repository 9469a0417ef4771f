/*
 * Screen states a view model exposes: four data-free singletons for idle, loading, ready and
 * empty, plus two failure classes that carry the exception and log it through Timber when they are
 * built.
 */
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
     * Not final, so ErrorState can extend it; exception must be non-null.
     */
    open class FailureState(@JvmField val exception: Throwable) : ViewState {
        /**
         * The log runs in the constructor, so each new failure instance logs once, and building
         * the same failure twice logs it twice.
         */
        init {
            // log the failure to every registered logger
            Timber.e(exception)
        }
    }

    /**
     * Same behaviour as FailureState, distinguished only by type.
     */
    class ErrorState(error: Throwable) : FailureState(error)
}
