/*
 * Declares one method returning the current local date-time; AndroidDeviceTime implements it.
 */
package com.melvinia.beacon.internal.core.util

import org.threeten.bp.LocalDateTime

internal interface DeviceTime {
    fun getNow(): LocalDateTime
}
