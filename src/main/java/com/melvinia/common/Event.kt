/*
 * One flag per wrapper decides whether its content has already been handed out.
 */
package com.melvinia.common

/**
 * Wraps a one-off value (a message or an event) published through LiveData, so that it is
 * consumed once even when the LiveData delivers it again (on rotation, a new observer...).
 */
open class Event<out T>(private val content: T) {

    /**
     * Set by the first getContentIfNotHandled call and never reset. If two observers read one
     * Event, only the first one gets the content.
     */
    var hasBeenHandled = false
        private set

    /** The content on the first call, null on every later call. */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    /** The content, whether it was handled or not. */
    fun peekContent(): T = content
}
