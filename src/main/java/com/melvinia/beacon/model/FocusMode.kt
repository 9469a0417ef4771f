/*
 * Three values read from the config; this file declares only their names.
 */
package com.melvinia.beacon.model

/**
 * How the home screen weighs answers against asking; the config sends it as display.focusMode.
 */
enum class FocusMode {
    NEUTRAL,
    SELF_SERVICE,
    ASK_FIRST
}
