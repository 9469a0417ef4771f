package com.melvinia.beacon.model

/**
 * Screens the SDK can be opened on. Only ARTICLE, HOME, MESSAGES and CHAT are routed by
 * CustomNavigateUseCase; the others fall to its unsupported-route branch.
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
