package com.melvinia.beacon.internal.presentation.extensions

import android.graphics.Color
import android.widget.TextView
import androidx.core.view.isVisible

/** A colour written as "#RRGGBB" or "#AARRGGBB" (or a colour name Android knows). */
fun parseColor(color: String): Int = Color.parseColor(color)

/** Shows the article preview in the text view, which is hidden when there is no preview. */
fun String?.bindPreviewText(textView: TextView) {
    textView.text = this
    textView.isVisible = !isNullOrBlank()
}
