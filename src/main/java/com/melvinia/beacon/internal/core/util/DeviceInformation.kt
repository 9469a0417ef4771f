/*
 * Wraps reads of android.os.Build for brand, model and Android release behind instance methods.
 */
package com.melvinia.beacon.internal.core.util

import android.os.Build

/** Facts about the device for the User-Agent header. */
class DeviceInformation {
    fun brand(): String = Build.BRAND

    fun model(): String = Build.MODEL

    fun osVersion(): String = Build.VERSION.RELEASE
}
