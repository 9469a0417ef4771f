/*
 * Click listener for a customer attachment item that wraps the open call in a RetryAction and
 * hands it to the customer holder's throttler. Holder and item are fixed at construction, so each
 * bound item needs its own listener.
 */
package app.chat.bubble;

import kotlin.jvm.functions.Function0;

import android.view.View;

import app.chat.actions.ChatState;

import kotlin.Unit;

/**
 * Opening goes through the holder's throttler and hands the bound item to onOpenAttachment.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final CustomerAttachmentViewHolder holder;
    public final ChatState.Attachment item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        final class RetryAction extends kotlin.jvm.internal.Lambda implements Function0 {
            @Override
            public Object invoke() {
                RetryClickListener.this.holder.onOpenAttachment.invoke(RetryClickListener.this.item);
                return Unit.INSTANCE;
            }

            RetryAction() {
                super(0);
            }
        }

        // A new action is built on every click; whether it runs is up to the throttler's
        // runIfElapsed.
        this.holder.throttler.runIfElapsed(new RetryAction());
    }

    public RetryClickListener(CustomerAttachmentViewHolder customerAttachmentViewHolder, ChatState.Attachment attachment) {
        this.holder = customerAttachmentViewHolder;
        this.item = attachment;
    }
}
