/*
 * Opens an attachment's original URI from the send-message screen when invoked as a one-argument
 * Kotlin function. The activity captured at construction is the context ApiHelper.openUri
 * receives, and Unit is returned so Kotlin callers see a plain callback.
 */
package app.message.coroutines;

import android.net.Uri;

import app.attachment.Attachment;
import app.util.ApiHelper;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AttachmentOpenHandler extends Lambda implements Function1 {
    @Override
    public Object invoke(Object obj) {
        // The argument must be an Attachment; anything else fails at the cast, and null fails the
        // parameter check.
        Attachment attachment = (Attachment) obj;
        Intrinsics.checkParameterIsNotNull(attachment, "attachment");
        SendMessageActivity sendMessageActivity = this.activity;
        Uri originalUriAsUri = attachment.getOriginalUriAsUri();
        Intrinsics.checkExpressionValueIsNotNull(originalUriAsUri, "attachment.getOriginalUriAsUri()");
        Objects.requireNonNull(sendMessageActivity);
        ApiHelper.openUri(sendMessageActivity, originalUriAsUri);
        return Unit.INSTANCE;
    }

    public AttachmentOpenHandler(SendMessageActivity sendMessageActivity) {
        // Arity 1 tells the Kotlin Lambda base this is a single-argument function.
        super(1);
        this.activity = sendMessageActivity;
    }

    public final SendMessageActivity activity;
}
