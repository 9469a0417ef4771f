/*
 * A TransactionHolder rides in the coroutine context and cancels its job once the count of open
 * transactions falls to zero.
 */
package app.concurrent

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * A database whose transactions withTransaction opens and closes (RoomDatabase has these).
 */
interface TransactionDatabase {
    fun beginTransaction()
    fun setTransactionSuccessful()
    fun endTransaction()
}

/**
 * Counts the transactions open in a coroutine; the last release ends pendingJob, which holds the
 * transaction's thread.
 */
class TransactionHolder(private val pendingJob: Job) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<TransactionHolder>

    val count = AtomicInteger(0)

    fun release() {
        /**
         * The count must be raised for each open transaction; at 2, only the second release
         * reaches 0 and cancels.
         */
        if (count.decrementAndGet() == 0) pendingJob.cancel()
    }
}
