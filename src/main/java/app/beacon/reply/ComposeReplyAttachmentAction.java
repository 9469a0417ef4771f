package app.beacon.reply;

import android.net.Uri;

import n.f.a.d.d.e.form.Attachment;

import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;

import g.z.b.l_2;
import g.z.c.i_2;
import g.z.c.j_2;

import kotlin.Unit;

import n.e.b.u.p_2;

/**
 * One-argument callback that takes an Attachment. It passes the attachment's original URI to
 * p_2.p, together with the activity.
 */
public final class ComposeReplyAttachmentAction extends j_2 implements l_2 {
    public final ComposeReplyActivity activity;

    public ComposeReplyAttachmentAction(ComposeReplyActivity composeReplyActivity) {
        super(1);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Attachment attachment = (Attachment) obj;
        i_2.e(attachment, "it");
        ComposeReplyActivity composeReplyActivity = this.activity;
        Uri originalUriAsUri = attachment.getOriginalUriAsUri();
        i_2.d(originalUriAsUri, "it.getOriginalUriAsUri()");
        p_2.p(composeReplyActivity, originalUriAsUri);
        return Unit.INSTANCE;
    }
}
