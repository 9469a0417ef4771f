package com.melvinia.beacon.internal.presentation.extensions

import android.graphics.Color

/** A colour written as "#RRGGBB" or "#AARRGGBB" (or a colour name Android knows). */
fun parseColor(color: String): Int = Color.parseColor(color)
