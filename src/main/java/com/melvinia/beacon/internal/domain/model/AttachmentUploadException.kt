/*
 * Errors for attachments that cannot be sent; size and extension failures also carry the offending
 * file, untyped, while a network failure carries only its message.
 */
package com.melvinia.beacon.internal.domain.model

/**
 * Why a picked attachment cannot be sent; message is shown to the customer as it is.
 */
open class AttachmentUploadException(message: String) : Exception(message)

class FileTooLarge(message: String, val file: Any) : AttachmentUploadException(message)

class InvalidExtension(message: String, val file: Any) : AttachmentUploadException(message)

class NetworkException(message: String) : AttachmentUploadException(message)
