/*
 * Builds the main-thread dispatcher's Handler, preferring asynchronous delivery and falling back
 * to a plain Handler when the async constructor is absent.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Null when building the dispatcher throws.
 */
internal val mainDispatcher: BaseDispatcher? = runCatching {
    HandlerDispatcher(createHandler(Looper.getMainLooper(), true), "Main", false)
}.getOrNull()


internal fun createHandler(looper: Looper, async: Boolean): Handler =
    if (async && Build.VERSION.SDK_INT >= 28) {
        // On API 28 and later, the static createAsync factory is called reflectively.
        Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    } else if (async) {
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The final true requests async delivery.
            constructor.newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            Handler(looper)
        }
    } else {
        Handler(looper)
    }
