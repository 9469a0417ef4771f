// Stand-in for the unserved library ru.gildor:kotlin-coroutines-retrofit: a suspending
// Call.awaitResult() and its Result type (Ok, Error, Exception), with only the members the SDK uses.
package ru.gildor.coroutines.retrofit

import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume

sealed class Result<out T> {
    /** A 2xx response with its parsed body and the raw OkHttp response. */
    class Ok<out T>(val value: T, val response: okhttp3.Response) : Result<T>()

    /** A non-2xx response. */
    class Error(val exception: HttpException, val response: okhttp3.Response) : Result<Nothing>()

    /** The call failed before a response (I/O, parsing). */
    class Exception(val exception: Throwable) : Result<Nothing>()
}

suspend fun <T : Any> Call<T>.awaitResult(): Result<T> = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            cont.resume(
                if (response.isSuccessful && body != null) Result.Ok(body, response.raw())
                else if (response.isSuccessful) Result.Exception(NullPointerException("Response body is null"))
                else Result.Error(HttpException(response), response.raw())
            )
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (!cont.isCancelled) cont.resume(Result.Exception(t))
        }
    })
}
