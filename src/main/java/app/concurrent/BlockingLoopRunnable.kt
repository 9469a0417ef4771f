package app.concurrent

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executor
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

class BlockingLoopRunnable(val continuation: CancellableContinuation<ContinuationInterceptor>, executor: Executor, val pendingJob: Job) : Runnable {
    override fun run() {
        // runBlocking parks this thread in its own event loop until the block completes. An
        // interrupt cancels the coroutine with the same exception and rethrows it out of run.
        runBlocking {
            // Hands this thread's interceptor to the waiting caller, then keeps the thread until the job completes
            val result = coroutineContext[ContinuationInterceptor]!!
            continuation.resume(result)
            pendingJob.join()
        }
    }


}
