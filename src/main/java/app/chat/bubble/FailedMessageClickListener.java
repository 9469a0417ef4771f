/*
 * Click handler for a failed customer message. A click hands a RetryClickAction to the holder's
 * clickThrottle, and when that action runs it passes the bound message to the holder's
 * failsListener.
 */
package app.chat.bubble;

import kotlin.jvm.functions.Function0;

import android.view.View;

import app.chat.actions.ChatState.ChatMessageEvent;
import kotlin.Unit;

public final class FailedMessageClickListener implements View.OnClickListener {
    public final FailedMessageHolder holder;
    public final ChatMessageEvent item;

    /**
     * This is an inner class, so invoke reads the enclosing listener's holder and item at the time
     * it runs.
     */
    public final class RetryClickAction extends kotlin.jvm.internal.Lambda implements Function0 {
        public RetryClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            FailedMessageClickListener failedMessageClickListener = FailedMessageClickListener.this;
            failedMessageClickListener.holder.failsListener.invoke(failedMessageClickListener.item);
            return Unit.INSTANCE;
        }
    }

    /**
     * Each listener is bound to one holder and one message, so each bound row needs its own
     * listener.
     */
    public FailedMessageClickListener(FailedMessageHolder failedMessageHolder, ChatMessageEvent chatMessageEvent) {
        this.holder = failedMessageHolder;
        this.item = chatMessageEvent;
    }

    @Override
    public final void onClick(View view) {
        this.holder.clickThrottle.runIfElapsed(new RetryClickAction());
    }
}
