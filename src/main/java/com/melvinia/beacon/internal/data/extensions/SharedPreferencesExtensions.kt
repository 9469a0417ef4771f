@file:JvmName("SharedPreferencesExtensionsKt")
package com.melvinia.beacon.internal.data.extensions

import android.content.SharedPreferences

/** The stored string, or the default ("" unless given) when nothing is stored. */
@JvmOverloads
fun SharedPreferences.getStringOrEmpty(key: String, default: String = ""): String = getString(key, default) ?: default
