/*
 * Maps a list position to the thread item shown there, reaching the adapter through the pagination
 * listener's activity.
 */
package app.conversation.effects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageItemAtFunction extends Lambda<ListItem.ThreadItem> implements Function1<Integer, ListItem.ThreadItem> {
    public final ConversationPaginationListener owner;

    public MessageItemAtFunction(ConversationPaginationListener conversationPaginationListener) {
        super(1);
        this.owner = conversationPaginationListener;
    }

    @Override
    public ListItem.ThreadItem invoke(Integer num) {
        return invoke(num.intValue());
    }

    public final ListItem.ThreadItem invoke(int position) {
        ListItem item = this.owner.activity.getAdapter().getItem(position);
        // A ShowMoreItem or any other non-thread item gives null, so callers must handle null.
        if (!(item instanceof ListItem.ThreadItem)) {
            return null;
        }
        return (ListItem.ThreadItem) item;
    }
}
