/*
 * Small models shared by the remote layer: the contact form switches and a placeholder form with
 * everything off, the push token and subscription bodies, custom field answers and the screen
 * selector.
 */
package com.melvinia.beacon.internal.core.model

data class ContactFormConfigApi(
    val showName: Boolean,
    val showSubject: Boolean,
    val allowAttachments: Boolean,
    val customFieldsEnabled: Boolean,
    val showGetInTouch: Boolean
)

/**
 * Stands for a contact form whose config has not been loaded: nothing shown, nothing allowed.
 */
val invalidContactFormConfig = ContactFormConfigApi(
    showName = false,
    showSubject = false,
    allowAttachments = false,
    customFieldsEnabled = false,
    showGetInTouch = false
)

/**
 * Body of registerPushToken: the token for the device named in the request path.
 */
data class RegisterPushTokenRequestBodyApi(val token: String)

/**
 * Body of subscribeToConversation, naming the device that subscribes.
 */
data class SubscribePushRequestBodyApi(val deviceId: String)

/**
 * A custom field answer as sent with a new conversation: the field id and its value.
 */
data class CustomFieldValue(val id: Int, val value: String)

/**
 * The screen the SDK is asked to open; for ARTICLE, args[0] is the article id.
 */
data class BeaconScreenSelector(
    val screen: com.melvinia.beacon.model.BeaconScreens,
    val args: List<Any?> = emptyList()
)
