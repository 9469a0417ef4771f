package core

/** A failure the screen cannot recover from: the view models rethrow it instead of showing it. */
open class FatalException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
