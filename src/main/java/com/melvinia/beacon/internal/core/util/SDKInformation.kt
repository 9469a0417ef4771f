/*
 * Hands out the SDK release name, a compile-time constant, through an instance method.
 */
package com.melvinia.beacon.internal.core.util

/** The SDK's own release, sent in the User-Agent and Melvinia-Release headers. */
class SDKInformation {
    fun versionName(): String = VERSION_NAME

    companion object {
        const val VERSION_NAME = "2.0.0"
    }
}
