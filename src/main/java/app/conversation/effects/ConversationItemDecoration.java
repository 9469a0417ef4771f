/*
 * Vertical divider decoration for the conversation list that hides the dividers of the show-more
 * row.
 */
package app.conversation.effects;

import android.content.Context;

import com.melvinia.beacon.internal.presentation.common.widget.recyclerview.HideLastDividerVerticalItemDecoration;
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

public final class ConversationItemDecoration extends HideLastDividerVerticalItemDecoration {
    public final ConversationActivity activity;

    public ConversationItemDecoration(Context context, ConversationActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean shouldHideDividersForItemAt(int position) {
        // The position is looked up in the activity's adapter each time, so the dividers follow
        // the list currently shown rather than a snapshot.
        return this.activity.getAdapter().getItem(position) instanceof ListItem.ShowMoreItem;
    }
}
