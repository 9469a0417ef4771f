/*
 * Configuration models of a Beacon that nest display, messaging and label settings under one
 * config. Attachment permission is read through the messaging contact form, whose default switches
 * everything off, and an enum names the auth type.
 */
package com.melvinia.beacon.internal.core.model

import com.melvinia.beacon.model.FocusMode

/**
 * The Beacon's configuration as the UI API sends it. Every field has a default, so a config that
 * was never fetched is the no-argument instance, and isValid() tells it apart by its empty id.
 */
data class BeaconConfigApi(
    val id: String = "",
    val name: String = "",
    val display: DisplayConfigApi = DisplayConfigApi(),
    val docsEnabled: Boolean = false,
    val messagingEnabled: Boolean = false,
    val messaging: MessagingConfigApi = MessagingConfigApi(),
    val labels: LabelsConfigApi = LabelsConfigApi()
) {
    /**
     * False whenever messaging or its contact form was left at its default, since
     * invalidContactFormConfig disallows attachments.
     */
    val allowAttachments: Boolean
        get() = messaging.contactForm.allowAttachments

    /**
     * Only the id is checked, so a config with an id but every other field at its default still
     * counts as valid.
     */
    fun isValid(): Boolean = id.isNotEmpty()
}

data class DisplayConfigApi(
    val color: String = "",
    val focusMode: FocusMode = FocusMode.NEUTRAL
)

/**
 * Defaults leave chat, required email, transcripts and ratings off, use basic auth and give no
 * response time.
 */
data class MessagingConfigApi(
    val expectedResponseTime: String? = null,
    val authType: BeaconAuthType = BeaconAuthType.basic,
    val chatEnabled: Boolean = false,
    val requireEmail: Boolean = false,
    val emailTranscriptEnabled: Boolean = false,
    val ratingsEnabled: Boolean = false,
    val contactForm: ContactFormConfigApi = invalidContactFormConfig
)

/**
 * basic needs no signature; secure requests are signed with the user's signature.
 */
enum class BeaconAuthType {
    basic,
    secure
}
