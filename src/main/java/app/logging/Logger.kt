/*
 * Timber's tag holds only for the next log call made through it.
 */
package app.logging

import timber.log.Timber

/** Tagged log lines, through Timber. */
object Logger {
    fun tag(tag: String): Timber.Tree = Timber.tag(tag)
}
