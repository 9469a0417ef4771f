/*
 * Gives the Java form classes MissingFields and FormFieldValues Kotlin-style copy functions that
 * rebuild them through their constructors.
 */
package app.message.form

import com.melvinia.beacon.internal.domain.model.CustomField

/** Kotlin copies of the two Java form value classes, each argument defaulting to the receiver's. */
fun MissingFields.copy(
    nameMissing: Boolean = this.nameMissing,
    subjectMissing: Boolean = this.subjectMissing,
    messageMissing: Boolean = this.messageMissing,
    emailMissing: Boolean = this.emailMissing,
    missingRequiredCustomFields: List<CustomField> = this.missingRequiredCustomFields
) = MissingFields(nameMissing, subjectMissing, messageMissing, emailMissing, missingRequiredCustomFields)

/**
 * Only name can change; subject, message, email, fields and attachments are passed from the
 * receiver as they are.
 */
fun FormFieldValues.copy(name: String = this.name) = FormFieldValues(name, subject, message, email, fields, attachments)
