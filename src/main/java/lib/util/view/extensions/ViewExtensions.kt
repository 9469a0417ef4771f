/*
 * Visibility and click shorthands; hiding uses GONE, so hidden views also give up their layout
 * space.
 */
package lib.util.view.extensions

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setClick(block: () -> Unit) = setOnClickListener { block() }
