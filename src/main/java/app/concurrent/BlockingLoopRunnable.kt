package app.concurrent

import i.a.c0
import i.a.e1
import i.a.i_2
import i.a.k1
import i.a.m0
import i.a.s_2
import i.a.w1
import i.a.z0
import java.util.concurrent.Executor
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

class BlockingLoopRunnable(val continuation: i_2, executor: Executor, val pendingJob: e1) : Runnable {
    override fun run() {
        val contextInterceptor = ContinuationInterceptor
        val currentThread = Thread.currentThread()
        val currentContext = w1.a()
        val defaultDispatcher = m0.a
        // The default dispatcher is added only when the context is not already it and has no
        // interceptor.
        val newContext = if (currentContext !== defaultDispatcher && currentContext[contextInterceptor] == null) currentContext + defaultDispatcher else currentContext
        val coroutine = i.a.d<Unit>(newContext, currentThread, currentContext)
        coroutine.V(
            c0.DEFAULT, coroutine
        ) {
            // Hands this thread's interceptor to the waiting caller, then keeps the thread until the job completes
            val result = i()[contextInterceptor]!!
            continuation.resume(result)
            pendingJob.w()
        }
        val loop = coroutine.j
        // n0(false) here is paired with j0(false) in the finally block, which also runs on
        // interrupt.
        loop?.n0(false)
        try {
            // Parks this thread until the coroutine leaves its incomplete state
            while (true) {
                // An interrupt cancels the coroutine with the same exception and rethrows it out
                // of run.
                if (Thread.interrupted()) {
                    val e = InterruptedException()
                    coroutine.h(e)
                    throw e
                }
                // With no loop, the thread parks without a timeout until it is unparked.
                val parkNanos = loop?.p0() ?: Long.MAX_VALUE
                if (coroutine.u() !is z0) break
                LockSupport.parkNanos(coroutine, parkNanos)
            }
        } finally {
            coroutine.j?.j0(false)
        }
        val state = k1.a(coroutine.u())
        // An s_2 final state makes run throw its a field.
        if (state is s_2) {
            throw state.a
        }

    }


}
