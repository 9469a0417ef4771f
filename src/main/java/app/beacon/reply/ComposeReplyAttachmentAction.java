/*
 * Turns a tapped attachment into an open request. Each invoke hands the attachment's original URI
 * and the held compose-reply activity to ApiHelper.openUri, then returns Unit, as a Kotlin
 * one-argument function must.
 */
package app.beacon.reply;

import android.net.Uri;

import app.attachment.Attachment;

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.util.ApiHelper;

/**
 * One-argument callback that takes an Attachment. It passes the attachment's original URI to
 * ApiHelper.openUri, together with the activity.
 */
public final class ComposeReplyAttachmentAction extends Lambda implements Function1 {
    public final ComposeReplyActivity activity;

    public ComposeReplyAttachmentAction(ComposeReplyActivity composeReplyActivity) {
        super(1);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Attachment attachment = (Attachment) obj;
        // A null attachment or a null original URI fails these checks before the call below, so
        // openUri is reached only with a non-null URI.
        Intrinsics.checkNotNullParameter(attachment, "it");
        ComposeReplyActivity composeReplyActivity = this.activity;
        Uri originalUriAsUri = attachment.getOriginalUriAsUri();
        Intrinsics.checkNotNullExpressionValue(originalUriAsUri, "it.getOriginalUriAsUri()");
        ApiHelper.openUri(composeReplyActivity, originalUriAsUri);
        return Unit.INSTANCE;
    }
}
