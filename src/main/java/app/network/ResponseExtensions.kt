/*
 * Turns a Retrofit response into its body or a ChatException.
 */
package app.network

import app.chat.remote.ChatException
import app.chat.remote.ErrorConstants
import retrofit2.Response

/** The body of a 2xx response; otherwise ChatException with the server's ErrorApi. */
fun <T> Response<T>.getOrThrow(): T {
    if (isSuccessful) return body() ?: throw ChatException(ErrorConstants.EMPTY_ERROR)
    // A missing, unreadable or unparsable error body yields UNKNOWN_ERROR; a 2xx response with a
    // null body yields EMPTY_ERROR.
    val error = errorBody()?.string()?.let { runCatching { ErrorConstants.errorAdapter.fromJson(it) }.getOrNull() }
    throw ChatException(error ?: ErrorConstants.UNKNOWN_ERROR)
}
