/*
 * Wraps each stored attachment URI string in an Attachment together with a DocumentFile built from
 * the held Context, keeping the input order. URIs with the content scheme go through
 * DocumentFileCompat.fromSingleUri, and every other scheme is treated as a plain file path.
 */
package app.attachment.download;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.documentfile.DocumentFileCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.attachment.Attachment;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /** The stored attachment URIs (content or file) as attachments, in the same order. */
    public final List<Attachment> resolveUris(List<String> uris) {
        List<Attachment> attachments = new ArrayList<>();
        for (String uriString : uris) {
            Uri uri = Uri.parse(uriString);
            attachments.add(new Attachment(uriString, ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                    ? DocumentFileCompat.fromSingleUri(context, uri) : DocumentFileCompat.fromFile(new File(uri.getPath()))));
        }
        return attachments;
    }
}
