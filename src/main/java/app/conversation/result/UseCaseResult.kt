/*
 * Two-case outcome: Success, or Error carrying the caught Throwable.
 */
package app.conversation.result

internal sealed class UseCaseResult {
    object Success : UseCaseResult()

    data class Error(val throwable: Throwable) : UseCaseResult()
}
