/*
 * Runs the message-count check repeatedly on a background scope. start cancels any earlier timer
 * job, makes a new one and launches the loop under it. Each pass calls the use case, then onTick,
 * waits intervalMillis (30 s by default) and repeats. When the error handler returns true for a
 * failure, the timer job is cancelled, which ends a loop launched by start at its next delay;
 * other failures are logged and the loop carries on.
 */
package app.realtime

import app.chat.remote.ChatErrorHandler
import chat.realtime.usecase.MessageCountCheckerUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Repeatedly checks the message count, waiting [intervalMillis] between checks.
 * Errors the error handler reports as handled stop the timer; all others are logged and ignored.
 */
internal class MessageCountChecker(
    private val useCase: MessageCountCheckerUseCase,
    private val errorHandler: ChatErrorHandler,
    ioContext: CoroutineContext = Dispatchers.IO,
    timer: Job = Job(),
    private val intervalMillis: Long = DEFAULT_INTERVAL_MILLIS,
) {
    private val scope = CoroutineScope(
        ioContext + MessageCountExceptionHandler(
            CoroutineExceptionHandler.Key,
        ),
    )
    private var timerJob = timer
    var onTick: () -> Unit = {}

    /** Starts the checks on a fresh timer, ending the previous one. */
    fun start() {
        // Cancelling before replacing keeps repeated start calls from running two loops.
        timerJob.cancel()
        timerJob = Job()
        scope.launch(timerJob) { recursiveMessageCountCheck() }
    }

    fun stop() = timerJob.cancel()
    /**
     * tailrec compiles the self-call into a loop, so the stack does not grow per tick.
     */
    tailrec suspend fun recursiveMessageCountCheck() {
        try {
            useCase.checkMessageCount()
            onTick.invoke()
        } catch (exception: Throwable) {

            val shouldStopTimer = errorHandler.handleException(exception)
            if (shouldStopTimer) {
                if (timerJob.isActive) {
                    timerJob.cancel()
                }
            } else {
                Timber.w("Ignoring Error checking the message count as we'll try again in soon. ${exception.message}")
            }
        }
        delay(intervalMillis)
        recursiveMessageCountCheck()
    }

    companion object {
        private const val DEFAULT_INTERVAL_MILLIS = 30000L
    }
}

private suspend fun MessageCountCheckerUseCase.checkMessageCount() = invoke()
