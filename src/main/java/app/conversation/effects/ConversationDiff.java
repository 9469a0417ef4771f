/*
 * Holds the DiffUtil callback that compares old and new conversation lists: row identity is
 * decided by item kind and thread id, and content by full equality.
 */
package app.conversation.effects;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationDiff {
    public static final DiffUtil.ItemCallback<ListItem> diffCallback = new DiffUtil.ItemCallback<ListItem>() {
        @Override
        public boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Content is compared with equals, so a change to any compared field rebinds the row.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Any ShowMoreItem matches any other ShowMoreItem, whatever its fields.
            if (oldItem instanceof ListItem.ShowMoreItem) {
                return newItem instanceof ListItem.ShowMoreItem;
            }
            if (!(oldItem instanceof ListItem.ThreadItem)) {
                // A ListItem that is neither kind throws, so a new subtype needs its own branch
                // here.
                throw new NoWhenBranchMatchedException();
            }
            if (newItem instanceof ListItem.ThreadItem) {
                // Thread items match by thread id: with equal ids but changed text, the row is
                // updated in place rather than removed and inserted.
                return Intrinsics.areEqual(((ListItem.ThreadItem) oldItem).thread.getId(), ((ListItem.ThreadItem) newItem).thread.getId());
            }
            return false;
        }
    };
}
