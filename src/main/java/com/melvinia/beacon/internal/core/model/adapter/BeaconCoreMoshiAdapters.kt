/*
 * Supplies the SDK's custom Moshi adapters; the only one maps FocusMode to and from its lower-case
 * hyphenated JSON spelling.
 */
package com.melvinia.beacon.internal.core.model.adapter

import com.melvinia.beacon.model.FocusMode
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * The Moshi adapters of the SDK's own models, registered by MoshiJsonParser before the Kotlin
 * reflection factory.
 */
object BeaconCoreMoshiAdapters {
    fun get(): List<Any> = listOf(FocusModeAdapter)
}

/**
 * The config writes focus modes in lower case with hyphens (self-service). A mode this SDK does
 * not know reads as NEUTRAL, so a new mode on the server does not break the whole config.
 */
object FocusModeAdapter {
    /**
     * Example: "self-service" is upper-cased and its hyphen swapped for an underscore to give
     * SELF_SERVICE, so matching ignores case.
     */
    @FromJson
    fun fromJson(value: String): FocusMode =
        FocusMode.values().firstOrNull { it.name == value.uppercase().replace('-', '_') } ?: FocusMode.NEUTRAL

    /**
     * Reverses fromJson for known modes, so SELF_SERVICE is written back as "self-service".
     */
    @ToJson
    fun toJson(mode: FocusMode): String = mode.name.lowercase().replace('_', '-')
}
