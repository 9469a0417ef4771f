/*
 * String helpers for the screens: colour parsing, HTML and link rendering, placeholder filling,
 * initials and conversation dates. parseColor and formatForConversationTitle throw on input they
 * cannot parse. The date must be ISO-8601 and carry an offset.
 */
package com.melvinia.beacon.internal.presentation.extensions

import android.graphics.Color
import androidx.core.text.HtmlCompat
import android.widget.TextView
import androidx.core.view.isVisible
import android.text.SpannableString
import android.text.util.Linkify

/** A colour written as "#RRGGBB" or "#AARRGGBB" (or a colour name Android knows). */
fun parseColor(color: String): Int = Color.parseColor(color)

/** Shows the article preview in the text view, which is hidden when there is no preview. */
fun String?.bindPreviewText(textView: TextView) {
    // The text is set even when it is null or blank, so a hidden view never keeps an old preview.
    textView.text = this
    textView.isVisible = !isNullOrBlank()
}
/** A mime type of an image ("image/png", "image/gif", ...). */
fun String.isImage(): Boolean = startsWith("image/")

/** Neither null nor empty. */
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/** Fills the "{{ name }}" placeholder. */
fun String.formatName(name: String): String = replace("{{ name }}", name)

/**
 * Both formatName overloads compile to the same JVM signature, so this one needs its own JVM name.
 */
@JvmName("formatNameOrNull")
fun String?.formatName(name: String): String? = this?.formatName(name)

/** The first letters of the first and last words ("Help Bot" gives "HB"). */
fun String.initials(): String {
    // Splitting on runs of whitespace and dropping empty pieces turns "  Help   Bot " into two
    // words.
    val words = trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    // drop(1) stops a single word from counting twice. "help" gives "H", "Help Desk Bot" gives
    // "HB", and a blank string gives "".
    return (listOfNotNull(words.firstOrNull(), words.drop(1).lastOrNull())).joinToString("") { it.take(1).uppercase() }
}

/** The text with its web addresses made into links (the text is plain, not HTML). */
fun String.linkifyWithoutFromHtml(): CharSequence = SpannableString(this).also { Linkify.addLinks(it, Linkify.WEB_URLS) }

/** The text of an HTML fragment (paragraphs apart by a blank line), or null for null. */
fun String?.fromHtml(): CharSequence? = this?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

/** As fromHtml, with block elements apart by a single line break. */
fun String?.fromHtmlCompact(): CharSequence? = this?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }

/** An API timestamp as a conversation's title date ("Dec 14, 2026"). */
fun String.formatForConversationTitle(): String = org.threeten.bp.format.DateTimeFormatter.ofPattern("MMM d, yyyy")
    .format(org.threeten.bp.OffsetDateTime.parse(this))
