/*
 * Connects LiveData observers to Event's read-once behaviour.
 */
package com.melvinia.common

import androidx.lifecycle.Observer

/**
 * Calls [onEventUnhandledContent] with the content of events not yet consumed; handled events
 * are skipped.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event, or one already consumed, calls nothing; a null content is never passed on
        // either.
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
