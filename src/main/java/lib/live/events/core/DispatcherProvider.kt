/*
 * Lets the threads be swapped; the test builds one from Dispatchers.getMain and getIO for
 * MviCoroutineConfig.
 */
package lib.live.events.core

import kotlin.coroutines.CoroutineContext

/** Supplies the coroutine contexts reducers run on: the main thread and background I/O. */
interface DispatcherProvider {
    val main: CoroutineContext
    val io: CoroutineContext
}
