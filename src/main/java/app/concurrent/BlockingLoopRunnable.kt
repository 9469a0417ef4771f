package app.concurrent

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executor
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

class BlockingLoopRunnable(val continuation: CancellableContinuation<ContinuationInterceptor>, executor: Executor, val pendingJob: Job) : Runnable {
    override fun run() {
        val contextInterceptor = ContinuationInterceptor
        // runBlocking runs the block in this thread's own event loop.
        // Parks this thread until the coroutine leaves its incomplete state
        // An interrupt cancels the coroutine with the same exception and rethrows it out
        // of run.
        runBlocking {
            // Hands this thread's interceptor to the waiting caller, then keeps the thread until the job completes
            val result = coroutineContext[contextInterceptor]!!
            continuation.resume(result)
            pendingJob.join()
        }
    }


}
