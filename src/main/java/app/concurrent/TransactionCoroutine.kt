/*
 * Runs a block inside a database transaction, counting it on the coroutine's TransactionHolder,
 * which must be in the context, and releasing it on every exit.
 */
package app.concurrent

import kotlin.coroutines.coroutineContext

suspend fun <R> TransactionDatabase.withTransaction(block: suspend () -> R): R {
    val transactionHolder = coroutineContext[TransactionHolder.Key]!!

    transactionHolder.count.incrementAndGet()

    try {
        beginTransaction()
    } catch (e: Throwable) {
        transactionHolder.release()
        throw e
    }

    try {
        val result = block()

        // Reached only when the block returns normally.
        setTransactionSuccessful()

        return result
    } finally {
        try {
            endTransaction()
        } finally {
            transactionHolder.release()
        }
    }
}
