package com.melvinia.beacon.internal.presentation.extensions

import android.graphics.Color

/** A colour written as "#RRGGBB" or "#AARRGGBB" (or a colour name Android knows). */
fun parseColor(color: String): Int = Color.parseColor(color)

/** The text of an HTML snippet, as styled text. */
fun String.fromHtml(): CharSequence = androidx.core.text.HtmlCompat.fromHtml(this, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
