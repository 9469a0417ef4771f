package app.chat.bubble;

import android.view.View;

import java.util.HashMap;

import app.chat.actions.ChatMessageEvent;

/**
 * Holds the root as containerView. Unlike AgentItemHolder, it defines no cached view lookup.
 */
public final class AgentHeaderHolder extends BaseChatViewHolder<ChatMessageEvent> {
    public HashMap _$_findViewCache;
    public final View containerView;

    public AgentHeaderHolder(View view) {
        super(view);
        g.z.c.i_2.e(view, "containerView");
        this.containerView = view;
    }
}
