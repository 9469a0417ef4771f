/*
 * Returns the device's current local date-time in the default time zone.
 */
package com.melvinia.beacon.internal.core.util

import org.threeten.bp.LocalDateTime

internal class AndroidDeviceTime : DeviceTime {
    override fun getNow(): LocalDateTime {
        return LocalDateTime.now()
    }
}
