package app.chat.bubble;

import android.view.View;

import app.chat.actions.ChatState;

/**
 * Hands the bound attachment to the holder's upload-failure listener on every click. Unlike the
 * open-attachment listeners, it has no throttler.
 */
public final class AttachmentItemClickListener implements View.OnClickListener {
    public final CustomerAttachmentViewHolder holder;
    public final ChatState.Attachment item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        this.holder.attachmentUploadFailsListener.invoke(this.item);
    }

    public AttachmentItemClickListener(CustomerAttachmentViewHolder customerAttachmentViewHolder, ChatState.Attachment attachment) {
        this.holder = customerAttachmentViewHolder;
        this.item = attachment;
    }
}
