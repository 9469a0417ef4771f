/*
 * Splices newly loaded items into the conversation list. It copies the adapter's current list,
 * removes the last entry and the entry at position, inserts the new items there, submits the copy,
 * and then dispatches LoadInbox.
 */
package app.conversation.effects;

import java.util.List;

import app.article.state.ConversationCommand;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemsReplaceFunction extends Lambda<Unit> implements Function2<Integer, List<? extends ListItem>, Unit> {
    public final ConversationHost owner;

    public ItemsReplaceFunction(ConversationHost conversationHost) {
        super(2);
        this.owner = conversationHost;
    }

    @Override
    public Unit invoke(Integer num, List<? extends ListItem> list) {
        invoke(num.intValue(), (List<? extends ListItem>) list);
        return Unit.INSTANCE;
    }

    public final void invoke(int position, List<? extends ListItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        ThreadAdapter adapter = this.owner.activity.getAdapter();
        // Edits are made to a copy, which submitList then compares with the list currently shown.
        List<ListItem> list = CollectionsKt.toMutableList(adapter.getCurrentList());
        // Drop the trailing item, then replace the item at position with the loaded ones
        int lastIndex = CollectionsKt.getLastIndex(list);
        // The trailing entry is removed first so that position still points at the same entry:
        // with 5 items and position 2, index 4 is removed, then index 2, and the items are
        // inserted at index 2. An empty list has last index -1, so this remove throws.
        list.remove(lastIndex);
        list.remove(position);
        list.addAll(position, items);
        adapter.submitList(list);
        this.owner.activity.getCommands().dispatch(ConversationCommand.LoadInbox.INSTANCE);
    }
}
