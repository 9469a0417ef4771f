/*
 * Opens a chat attachment on click: builds an OpenAttachmentAction that passes the bound item to
 * the holder's onOpenAttachment, and hands it to the holder's throttler, which decides whether it
 * runs.
 */
package app.chat.bubble;

import kotlin.jvm.functions.Function0;

import android.view.View;

import app.chat.actions.ChatState;

import kotlin.Unit;

public final class OpenAttachmentClickListener implements View.OnClickListener {
    public final ChatItemViewHolder holder;
    public final ChatState.Attachment item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // The local class captures this listener, so the action uses the holder and item fixed at
        // construction.
        final class OpenAttachmentAction extends kotlin.jvm.internal.Lambda implements Function0 {
            @Override
            public Object invoke() {
                OpenAttachmentClickListener.this.holder.onOpenAttachment.invoke(OpenAttachmentClickListener.this.item);
                return Unit.INSTANCE;
            }

            OpenAttachmentAction() {
                super(0);
            }
        }

        this.holder.throttler.runIfElapsed(new OpenAttachmentAction());
    }

    public OpenAttachmentClickListener(ChatItemViewHolder chatItemViewHolder, ChatState.Attachment attachment) {
        this.holder = chatItemViewHolder;
        this.item = attachment;
    }
}
