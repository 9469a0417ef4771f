/*
 * Moves attachment files in both directions: saveToTempFile streams a downloaded response body
 * into a uniquely named file under the cache directory's beacon folder, while
 * validateAndMakeLocalCopyOfAttachment checks a picked Uri's size and extension and then asks
 * FileSystem to copy it into the files directory's beacon folder. createMultipartPart turns such a
 * Uri into a form-data part for upload, and clearFilesDirectory deletes the copies kept in that
 * files-directory folder. Problems reach callers as FileTooLarge, InvalidExtension or
 * NetworkException, with messages built through StringResolver from a configured text, a string
 * resource and an English fallback.
 */
package app.attachment

import android.net.Uri
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException
import com.melvinia.beacon.internal.domain.model.FileTooLarge
import com.melvinia.beacon.internal.domain.model.InvalidExtension
import com.melvinia.beacon.internal.domain.model.NetworkException
import com.melvinia.beacon.internal.presentation.extensions.extension
import com.melvinia.beacon.internal.presentation.extensions.isValidExtension
import com.melvinia.beacon.internal.presentation.extensions.nameWithExtension
import com.melvinia.beacon.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.buffer
import okio.sink

internal class AttachmentHelper(
    private val fileSystem: FileSystem,
    private val stringResolver: StringResolver
) {

    fun saveToTempFile(filename: String, body: ResponseBody): File {
        // create a temp dir within the app's cache dir
        val directory = File(fileSystem.context.cacheDir, "beacon/")
        // mkdir creates only this one level under cacheDir, and createTempFile below needs the
        // folder to exist.
        if (!directory.exists()) {
            directory.mkdir()
        }

        // Splitting happens on every dot, so "report.final.pdf" gives ["report", "final", "pdf"]
        // and the temp file gets prefix "report" and suffix ".final".
        val nameParts = if (filename.contains(".")) {
            filename.split(".")
        } else {
            listOf(filename, "") // create a list with no file extension
        }

        // createTempFile needs a prefix of at least three characters, so a shorter first part
        // ("ab.pdf", ".pdf") is padded with underscores.
        val downloadedFile =
            File.createTempFile(
                nameParts[0].padEnd(3, '_'),
                ".${nameParts[1]}",
                directory
            ) // adding period to extension for correct format

        // Each pass moves at most 8 KiB from the response into the sink's buffer and emits it to
        // the file, so the whole body is never held in memory; read returns -1 once the body is
        // exhausted, which ends the loop.
        val source = body.source()
        val sink = downloadedFile.sink().buffer()
        var lastRead: Long
        try {
            do {
                lastRead = source.read(sink.buffer, 8 * 1024)
                sink.emit()
            } while (lastRead > -1)
            sink.flush()
        } catch (e: IOException) {
            downloadedFile.delete()
            throw e
        } finally {
            sink.close()
            source.close()
        }

        return downloadedFile
    }

    /**
     * Validate attachment size and extension.
     * Create local attachment copy
     */
    @Throws(AttachmentUploadException::class)
    suspend fun validateAndMakeLocalCopyOfAttachment(uri: Uri): Attachment {
        // Get the metadata from file Uri and validate
        val document = fileSystem.resolveDocument(uri)
        // Anything thrown while reading the document's length or extension is mapped below.
        try {
            // The limit is decimal bytes: a file of exactly 10,000,000 bytes passes, and
            // 10,000,001 bytes fails.
            if (document.length() > 10000000L) {
                throw FileTooLarge(
                    message = stringResolver.resolve(
                        override = stringResolver.config.attachmentSizeErrorText,
                        resId = R.string.hs_beacon_message_error_attachment_too_large,
                        fallback = "Attachments may be no larger than 10MB"
                    ),
                    file = document
                )
            }
            if (!document.isValidExtension()) {
                val extension = document.extension()
                throw InvalidExtension(
                    message = stringResolver.resources.getString(
                        R.string.hs_beacon_message_error_invalid_attachment_extension,
                        extension
                    ),
                    file = document
                )
            }
        } catch (exception: Exception) {
            // The size and extension errors keep their own message.
            if (exception is AttachmentUploadException) throw exception
            // Other failures, such as being unable to read the document's metadata, become the
            // generic attachment error.
            throw NetworkException(
                message = stringResolver.resolve(
                    override = stringResolver.config.attachmentErrorText,
                    resId = R.string.hs_beacon_sorry_attachment_failed,
                    fallback = "There was a problem uploading your attachment. Please try again in a moment."
                )
            )
        }

        val localUri = try {
            fileSystem.makeLocalCopy(uri)
        } catch (e: RuntimeException) {
            throw NetworkException(
                message = stringResolver.resolve(
                    override = stringResolver.config.attachmentErrorText,
                    resId = R.string.hs_beacon_sorry_attachment_failed,
                    fallback = "There was a problem uploading your attachment. Please try again in a moment."
                )
            )
        }
        // The Attachment keeps the local copy's Uri string but the metadata of the original
        // document.
        return Attachment(
            localUri.toString(),
            document
        )
    }

    /**
     * The copies made by FileSystem.makeLocalCopy live in filesDir/beacon; listFiles returns null
     * when that folder is missing, so nothing happens then, and files saved in the cache folder
     * are left alone.
     */
    suspend fun clearFilesDirectory() {
        val directory = fileSystem.context.filesDir
        withContext(Dispatchers.IO) {
            // remove the local attachment copies kept in the beacon folder
            File(directory, "beacon/").listFiles()?.forEach { it.delete() }
        }
    }

    @Throws(FileNotFoundException::class)
    fun createMultipartPart(
        fileUri: Uri,
        fileName: String?,
        formDataName: String
    ): MultipartBody.Part {
        val file = fileSystem.resolveDocument(fileUri)
        // If no file name provided, grab it from the file itself
        val requestFileName = fileName ?: file.nameWithExtension()
        val path = fileUri.path
        if (path == null || !file.canRead()) {
            throw FileNotFoundException("Could not read attachment $requestFileName")
        }
        // MediaType must be set on Multipart Request Body
        val mediaType = file.type?.toMediaTypeOrNull()
        val localFile = File(path)
        val fileBody = localFile.asRequestBody(mediaType)
        // The uploaded filename comes from the caller or the document, not from the local temp
        // file's name such as "hs_<random>.pdf".
        return MultipartBody.Part.createFormData(
            formDataName,
            requestFileName,
            fileBody
        )
    }
}

// The attachment errors name their resolve arguments.
private fun StringResolver.resolve(override: String?, resId: Int, fallback: String): String = resolveString(override, resId, fallback)
