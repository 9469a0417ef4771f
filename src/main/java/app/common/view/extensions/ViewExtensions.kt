/*
 * Kotlin extensions that mostly forward to ApiHelper's static view helpers.
 */
package app.common.view.extensions

import android.view.View
import app.util.ApiHelper
import org.koin.core.Koin
import org.koin.core.KoinComponent

/** The SDK's own Koin container. */
fun KoinComponent.koinOf(): Koin = ApiHelper.getKoin(this)

fun View.visible() = ApiHelper.show(this)

/**
 * ApiHelper.hide sets GONE, so hide and gone have the same effect.
 */
fun View.hide() = ApiHelper.hide(this)

fun View.gone() = ApiHelper.setGone(this)

fun View.setOnClick(onClick: (View) -> Unit) = setOnClickListener { onClick(it) }

/** Fades the view out after delay over duration, then runs onEnd. */
fun View.fadeOut(duration: Long, delay: Long, onEnd: () -> Unit) {
    // onEnd runs from withEndAction; the view keeps alpha 0, and its visibility is not changed.
    animate().alpha(0f).setStartDelay(delay).setDuration(duration).withEndAction { onEnd() }.start()
}
