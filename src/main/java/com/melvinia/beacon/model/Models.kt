/*
 * Holds the contact form's prefill as an immutable value; copy() produces a changed form and
 * leaves the original as it was.
 */
package com.melvinia.beacon.model

/**
 * Values the host app (or a saved draft) puts into the contact form. customFieldValues is keyed by
 * custom field id.
 */
data class PreFilledForm(
    val name: String,
    val subject: String,
    val message: String,
    val customFieldValues: Map<Int, String>,
    val attachments: List<String>,
    val email: String
)

/**
 * The form used when nothing was prefilled: every text field is empty, with no custom field values
 * and no attachments.
 */
val EMPTY_PREFILLED_FORM = PreFilledForm("", "", "", emptyMap(), emptyList(), "")
