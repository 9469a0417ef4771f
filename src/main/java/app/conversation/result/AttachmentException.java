/*
 * A Throwable that carries the non-null attachment an operation failed on.
 */
package app.conversation.result;

import app.attachment.Attachment;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentException extends Throwable {
    public final Attachment attachment;
    
    public AttachmentException(Attachment attachment) {
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        this.attachment = attachment;
    }
    
}
