/*
 * Seen-items scroll listener for the conversation list that holds the activity and a
 * position-to-thread lookup returning null for rows that are not thread items.
 */
package app.conversation.effects;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.beacon.ui.support.list.SeenItemsListener;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

import kotlin.jvm.functions.Function1;

public final class ConversationPaginationListener extends SeenItemsListener {
    public final ConversationActivity activity;
    public final Function1<Integer, ListItem.ThreadItem> messageAt;

    public ConversationPaginationListener(LinearLayoutManager $receiver, ConversationActivity activity) {
        super($receiver);
        this.activity = activity;
        // The lookup reads the adapter through this listener's activity field each time it is
        // called.
        this.messageAt = new MessageItemAtFunction(this);
    }
}
