/*
 * The contact form's custom fields and the bodies sent when creating a conversation, replying, or
 * updating a customer. A CustomField says whether it is required and which option ids it accepts;
 * isValidPrefilledValue checks a host-app value against them.
 */
package com.melvinia.beacon.internal.domain.model

import com.melvinia.beacon.internal.core.model.CustomFieldValue

data class CustomFieldOptionApi(val id: Int, val label: String)

/**
 * A custom field of the contact form. isHidden is local state: a field the host app already
 * filled in validly is not shown.
 */
data class CustomField(
    val id: Int,
    val required: Boolean = false,
    val type: String = "",
    val name: String = "",
    val options: List<CustomFieldOptionApi> = emptyList()
) {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it: flipping it keeps the
     * field's map key stable, and copy resets it to false.
     */
    @Transient
    var isHidden: Boolean = false

    /**
     * A prefilled value counts when it is not blank and, for a field with options, names one of
     * the option ids.
     */
    fun isValidPrefilledValue(prefilledValues: Map<Int, String?>): Boolean {
        val value = prefilledValues[id]
        // A missing or blank value never counts, even for a field that is not required.
        if (value.isNullOrBlank()) return false
        // With option ids 3 and 7, "7" is valid and "5" is not; with no options any non-blank text
        // is valid.
        return options.isEmpty() || options.any { it.id.toString() == value }
    }
}

data class CustomFieldApi(val items: List<CustomField> = emptyList())

val emptyCustomFieldValue = CustomFieldValue(0, "")

enum class CustomerStatus {
    CREATED,
    UPDATED;

    /**
     * Only UPDATED means the customer already existed.
     */
    fun customerExists(): Boolean = this == UPDATED
}

data class ConversationBody(
    val name: String?,
    val subject: String?,
    val message: String,
    val customFields: List<CustomFieldValue>,
    val attachments: List<String>,
    val timeline: List<TimelineEventApi>,
    val tags: Map<String, String>
)

data class ConversationReplyBody(val text: String, val attachments: List<String>)

data class CustomerBody(
    val name: String?,
    val company: String?,
    val jobTitle: String?,
    val avatar: String?,
    val attributes: Map<String, String>
)

data class CustomerStatusApi(val status: CustomerStatus)
