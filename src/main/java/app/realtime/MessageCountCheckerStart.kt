/*
 * Runs the checker's loop directly in the caller's coroutine rather than under its timer job.
 */
package app.realtime

internal class MessageCountCheckerStart(
    private val checker: MessageCountChecker,
) {
    suspend fun run() {
        checker.recursiveMessageCountCheck()
    }
}
