/*
 * Converts between API timestamp strings and OffsetDateTime, and turns a timestamp into relative
 * text for the UI.
 */
package com.melvinia.beacon.internal.data.extensions

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

// The APIs send and take ISO-8601 timestamps such as 2018-06-08T09:19:16.000Z.
private val apiFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

/**
 * Parses with the standard ISO offset format rather than apiFormat, so any valid offset or
 * fraction length is accepted; malformed text throws DateTimeParseException.
 */
fun String.parseToOffsetDateTime(): OffsetDateTime = OffsetDateTime.parse(this)

/**
 * Always writes three fraction digits and an offset, which XXX prints as Z for UTC.
 */
fun OffsetDateTime.formatToApi(): String = apiFormat.format(this)

fun nowUTCFormattedToApi(): String = OffsetDateTime.now(ZoneOffset.UTC).formatToApi()

/** "3 minutes ago" style text for an API timestamp; under a minute old it is onFallback. */
fun String.relativeTime(onFallback: String): String {
    val millis = parseToOffsetDateTime().toInstant().toEpochMilli()
    val now = System.currentTimeMillis()
    // Example: a timestamp 30 seconds old returns onFallback, and one 5 minutes old gives the
    // platform's relative span; a future time also returns onFallback because the difference is
    // negative.
    return if (now - millis < android.text.format.DateUtils.MINUTE_IN_MILLIS) onFallback
    else android.text.format.DateUtils.getRelativeTimeSpanString(millis, now, android.text.format.DateUtils.MINUTE_IN_MILLIS).toString()
}
