/*
 * Declaration order matters: BeaconActivity.open sends every constant declared after CHAT to the
 * SDK home, so a constant inserted before CHAT changes that routing.
 */
package com.melvinia.beacon.model

/**
 * Screens the SDK can be opened on. ARTICLE, HOME, MESSAGES and CHAT are routed by
 * CustomNavigateUseCase; the others open through the SDK home (BeaconActivity.open).
 */
enum class BeaconScreens {
    ARTICLE,
    HOME,
    MESSAGES,
    CHAT,
    ARTICLE_SCREEN,
    CONTACT_FORM_SCREEN,
    PREVIOUS_MESSAGES
}
