/*
 * A tap reloads the image of the AgentAttachmentViewHolder the listener was built with. On each
 * click it reads the holder's attachmentUi and passes that attachment's url to loadImage; the
 * clicked view is not used.
 */
package app.chat.bubble;

import android.view.View;

import app.chat.actions.ChatState;

import kotlin.jvm.internal.Intrinsics;

public final class ImageRetryClickListener implements View.OnClickListener {
    public final AgentAttachmentViewHolder holder;

    public ImageRetryClickListener(AgentAttachmentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AgentAttachmentViewHolder agentAttachmentViewHolder = this.holder;
        // Read at click time, so a rebound holder retries its current attachment rather than the
        // one shown when the error occurred.
        ChatState.Attachment attachment = agentAttachmentViewHolder.attachmentUi;
        if (attachment != null) {
            // loadImage receives only the url, so a retry loads from whatever address the
            // attachment carries now.
            agentAttachmentViewHolder.loadImage(attachment.url);
        } else {
            // An unset attachmentUi throws UninitializedPropertyAccessException, so the following
            // throw never runs.
            Intrinsics.throwUninitializedPropertyAccessException("attachmentUi");
            throw null;
        }
    }
}
