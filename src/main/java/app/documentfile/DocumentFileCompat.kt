/*
 * Wraps a DocumentFile built from a content Uri or a File. fromSingleUri keeps the Context so that
 * copyTo can read through the content resolver; fromFile keeps none.
 */
package app.documentfile

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileInputStream

/**
 * A document chosen as an attachment (a content Uri or a local file): its name, type and size,
 * read through androidx DocumentFile, and a copy of its bytes into a local file.
 */
class DocumentFileCompat private constructor(private val context: Context?, private val file: DocumentFile) {
    val name: String?
        get() = file.name

    val type: String?
        get() = file.type

    fun length(): Long = file.length()

    fun canRead(): Boolean = file.canRead()

    fun copyTo(target: File) {
        // With no Context, or when the resolver returns null, the bytes come straight from the
        // Uri's path; a null path throws.
        val input = context?.contentResolver?.openInputStream(file.uri) ?: FileInputStream(File(file.uri.path!!))
        // use closes both streams even when copying fails.
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
    }

    companion object {
        @JvmStatic
        fun fromSingleUri(context: Context, uri: Uri): DocumentFileCompat =
            DocumentFileCompat(context, DocumentFile.fromSingleUri(context, uri)!!)

        @JvmStatic
        fun fromFile(file: File): DocumentFileCompat = DocumentFileCompat(null, DocumentFile.fromFile(file))
    }
}
