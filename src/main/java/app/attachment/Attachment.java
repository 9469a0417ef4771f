/*
 * Wraps one picked file as an attachment: the URI string it came from plus a document-file handle,
 * from which the display name with extension and a parsed Uri are read on demand. The static lists
 * group lowercase file extensions by kind, so other code can sort or screen attachments by type.
 * Only the image, video and code groups are kept as fields. Equality and hashing use both the URI
 * string and the file handle, so two attachments with the same URI but different handles are not
 * equal.
 */
package app.attachment;

import android.net.Uri;

import com.melvinia.beacon.internal.presentation.extensions.AttachmentExtensionsKt;

import app.documentfile.DocumentFileCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Attachment {
    /**
     * Entries are lowercase and have no leading dot, so a lookup must normalise the name it tests
     * in the same way.
     */
    public static final List<String> IMAGE_EXTENSIONS;
    public static final List<String> VIDEO_EXTENSIONS;
    /** Script and program files, which may not be attached. */
    public static final List<String> CODE_EXTENSIONS;
    /**
     * Kept as the raw string; getUri parses it again on each call, so no Uri object is cached.
     */
    public final String originalUri;
    public final DocumentFileCompat documentFileCompat;

    static {
        // Other extension groups are built here but not kept.
        CollectionsKt.listOf(new String[]{"xls", "xlsm", "xlsx"});
        CollectionsKt.listOf("pdf");
        IMAGE_EXTENSIONS = CollectionsKt.listOf(new String[]{"png", "jpeg", "jpg", "bmp"});
        CODE_EXTENSIONS = CollectionsKt.listOf(new String[]{"asp", "aspx", "axd", "asx", "asmx", "ashx", "c", "cpp", "css", "cfm", "yaws", "swf",
                "h", "html", "htm", "xhtml", "jhtml", "jsp", "jspx", "wss", "do", "action", "js", "pl", "php", "php4",
                "php4", "phtml", "py", "rb", "rhtml", "shtml", "xml", "rss", "svg", "cgi", "dll", "sh", "swift", "vb",
                "cs", "class", "kava"});
        CollectionsKt.listOf(new String[]{"aif", "cda", "mid", "midi", "mp3", "mpa", "ogg", "wav", "wma", "wpl"});
        CollectionsKt.listOf(new String[]{"zip", "tgz", "rar", "7z"});
        CollectionsKt.listOf(new String[]{"doc", "docx"});
        CollectionsKt.listOf("txt");
        CollectionsKt.listOf(new String[]{"ppt", "pptx"});
        VIDEO_EXTENSIONS = CollectionsKt.listOf(new String[]{"flv", "mov", "ogg", "ogv", "gif", "avi", "wmv", "mp4", "mpg", "mpeg", "3gp"});
    }

    public Attachment(String originalUri, DocumentFileCompat documentFileCompat) {
        // Both parameters are required, and a null one throws before any field is set.
        Intrinsics.checkNotNullParameter(originalUri, "originalUri");
        Intrinsics.checkNotNullParameter(documentFileCompat, "documentFileCompat");
        this.originalUri = originalUri;
        this.documentFileCompat = documentFileCompat;
    }

    public final String getFileName() {
        // The name is read from the document file handle on each call, not taken from originalUri.
        return AttachmentExtensionsKt.nameWithExtension(this.documentFileCompat);
    }

    public final Uri getUri() {
        return Uri.parse(this.originalUri);
    }

    /** The names the form, reply and chat code call. */
    public final String getAttachmentName() {
        return getFileName();
    }

    /**
     * Same alias pattern as getAttachmentName: each call returns a fresh parse of originalUri.
     */
    public final Uri getOriginalUriAsUri() {
        return getUri();
    }

    @Override
    public String toString() {
        return "Attachment(originalUri=" + this.originalUri + ", documentFileCompat=" + this.documentFileCompat + ")";
    }

    @Override
    public int hashCode() {
        String uri = this.originalUri;
        // Uses the usual 31-multiplier combination, hash = 31 * hash(originalUri) +
        // hash(documentFileCompat); the null branches cannot be taken because the constructor
        // rejects nulls.
        int result = (uri != null ? uri.hashCode() : 0) * 31;
        DocumentFileCompat file = this.documentFileCompat;
        return result + (file != null ? file.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Attachment) {
                Attachment other = (Attachment)o;
                if (Intrinsics.areEqual(this.originalUri, other.originalUri) && Intrinsics.areEqual(this.documentFileCompat, other.documentFileCompat)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
