/*
 * Visibility setters and a debounced click helper for views.
 */
package app.ui.extensions

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Keeps the text already set and shows the view, or hides it when show is false. */
fun View.setTextOrHide(show: Boolean) = if (show) visible() else gone()

/** A click listener that ignores taps closer together than the debounce time. */
fun View.setOnClickListenerWithDebounceBy(block: (View) -> Unit) =
    app.util.ApiHelper.setDebouncedClickListener(this, 0L, { block(it) }, 1)
