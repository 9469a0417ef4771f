/*
 * Holds the view of one chat header row typed on ChatMessageEvent; the constructor rejects a null
 * view and keeps it as containerView.
 */
package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import java.util.HashMap;

import app.chat.actions.ChatState.ChatMessageEvent;

public final class AgentHeaderHolder extends BaseChatViewHolder<ChatMessageEvent> {
    public HashMap viewCache;
    public final View containerView;

    public AgentHeaderHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "containerView");
        this.containerView = view;
    }
}
