/*
 * A one-method contract that a pull-to-refresh layout checks before it starts a pull.
 */
package com.melvinia.beacon.internal.presentation.common.widget.refreshlayout

/** Tells a pull-to-refresh layout whether its content lets a pull start. */
interface ViewDelegate {
    fun isReadyForPull(): Boolean
}
