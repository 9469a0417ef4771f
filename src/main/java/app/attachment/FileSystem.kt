package app.attachment

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.documentfile.DocumentFileCompat
import com.melvinia.beacon.internal.presentation.extensions.extension
import com.melvinia.beacon.internal.presentation.extensions.isContentScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * This class is used to interact with the phone's filesystem.
 * The main use case for this class is dealing with attachments.
 */
internal class FileSystem(
    val context: Context,
    private val permissions: ContextHolder
) {
    @Throws(FileNotFoundException::class)
    fun resolveDocument(documentUri: Uri): DocumentFileCompat {
        val path = documentUri.path
        // The content scheme is tested first because content Uris also carry a path, which is not
        // a local file path.
        return when {
            // content://
            documentUri.isContentScheme() -> DocumentFileCompat.fromSingleUri(
                context,
                documentUri
            )
            // file://
            path != null -> DocumentFileCompat.fromFile(File(path))
            else -> throw FileNotFoundException("Not found: $documentUri")
        }
    }

    @Throws(IOException::class)
    suspend fun makeLocalCopy(document: Uri): Uri {
        val localCopyUri = withContext(Dispatchers.IO) {
            try {
                // This throws SecurityException when the grant offered no persistable permission;
                // it is only logged, so the copy still proceeds with whatever access is currently
                // held.
                permissions.context.contentResolver.takePersistableUriPermission(
                    document,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            } catch (e: SecurityException) {
                // We were not offered any persistable permissions
                Timber.w(e, "We were not offered any persistable permissions")
            }

            val documentFile = resolveDocument(document)
            // A document without a name makes this block yield null, which becomes the IOException
            // below.
            if (documentFile.name != null) {
                try {
                    // For an extension "pdf" the copy is named like "hs_<random>.pdf".
                    val extension = "." + documentFile.extension()
                    val directory = File(context.filesDir, "beacon/")
                    if (!directory.exists()) {
                        directory.mkdir()
                    }
                    val copy = File.createTempFile("hs_", extension, directory)
                    documentFile.copyTo(copy)
                    // Return Uri of local copy
                    Uri.fromFile(copy)
                } catch (e: Exception) {
                    // Any failure while creating the folder or file or while copying collapses
                    // into this one IOException.
                    throw IOException("Exception copying content to file")
                }
            } else {
                null
            }
        }
        return localCopyUri ?: throw IOException("Exception copying content to file")
    }
}
