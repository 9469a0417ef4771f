/*
 * Helpers that check and name a picked document before it is attached. For example, "Report.PDF"
 * has the extension "pdf" and "README" has "". A type of "image/png" gives the name
 * "attachment.png", and a missing type gives "attachment.bin".
 */
@file:JvmName("AttachmentExtensionsKt")
package com.melvinia.beacon.internal.presentation.extensions

import android.content.ContentResolver
import android.net.Uri
import app.documentfile.DocumentFileCompat
import app.attachment.Attachment

/** The lower-case extension of the document's name, without the dot ("" when it has none). */
fun DocumentFileCompat.extension(): String = name.orEmpty().substringAfterLast('.', "").lowercase()

/** A document may be attached unless it has no extension or is a script or program file. */
fun DocumentFileCompat.isValidExtension(): Boolean = extension().let { it.isNotEmpty() && it !in Attachment.CODE_EXTENSIONS }

/** The document's name, or "attachment.<ext>" built from its type when it has none. */
fun DocumentFileCompat.nameWithExtension(): String = name ?: "attachment." + type.orEmpty().substringAfter('/', "bin")

fun Uri.isContentScheme(): Boolean = scheme == ContentResolver.SCHEME_CONTENT
