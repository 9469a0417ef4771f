/*
 * What an error event carries: its exception and a fatal flag.
 */
package app.mvi

/**
 * Error event: MviViewModel rethrows the exception when isFatal() is true, instead of forwarding
 * the event.
 */
interface MviErrorEvent {
    val exception: Throwable

    val isFatal: Boolean
}
