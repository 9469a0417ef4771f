/*
 * Click listener that passes its captured attachment to the CustomerImageViewHolder's
 * attachmentUploadFailsListener and ignores the clicked view.
 */
package app.chat.bubble;

import android.view.View;

import app.chat.actions.ChatState;

public final class CustomerAttachmentClickListener implements View.OnClickListener {
    public final ChatState.Attachment attachment;
    public final CustomerImageViewHolder holder;

    public CustomerAttachmentClickListener(CustomerImageViewHolder holder, ChatState.Attachment attachment) {
        this.holder = holder;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(View view) {
        // Every click calls the listener again; nothing here suppresses repeated clicks.
        this.holder.attachmentUploadFailsListener.invoke(this.attachment);
    }
}
