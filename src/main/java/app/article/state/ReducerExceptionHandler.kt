/*
 * The default onError is open, so subclasses can replace it; it logs the throwable as the attached
 * stack trace and again in the message text.
 */
package app.article.state

import com.melvinia.common.mvi.MviReducer
import timber.log.Timber

/** Logs an exception thrown inside a reducer's coroutines, naming the reducer. */
open class ReducerExceptionHandler {
    open fun onError(reducer: MviReducer<*, *, *>, exception: Throwable) {
        Timber.e(exception, "Reducer \"${reducer.javaClass.simpleName}\" threw exception: $exception")
    }
}
