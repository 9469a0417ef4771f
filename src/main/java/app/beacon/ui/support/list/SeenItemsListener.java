/*
 * Turns scrolling into read receipts for a conversation. Each scroll callback looks up the
 * on-screen rows through messageAt of the ConversationPaginationListener subclass. It sends new
 * ids as commands to that subclass's activity view model.
 */
package app.beacon.ui.support.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.state.ConversationCommand;
import app.beacon.ui.state.BeaconThreadUi;
import app.conversation.effects.ConversationPaginationListener;
import app.conversation.effects.ListItem;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Dispatches ThreadRead once per message id of an unviewed thread, for positions from the first
 * visible one to lastPosition. seenIds keeps the ids for this listener's lifetime.
 */
public abstract class SeenItemsListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final Set<String> seenIds = new LinkedHashSet();

    public SeenItemsListener(LinearLayoutManager linearLayoutManager) {
        Intrinsics.checkNotNullParameter(linearLayoutManager, "layoutManager");
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "view");
        // An empty list has nothing to mark, so the whole pass is skipped.
        if (this.layoutManager.getItemCount() != 0) {
            int position = this.layoutManager.findFirstVisibleItemPosition();
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            View lastVisibleView = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastCompletelyVisibleItemPosition());
            // Stays -1 when no view is completely visible.
            int lastPosition = -1;
            if (lastVisibleView != null) {
                lastPosition = linearLayoutManager.getPosition(lastVisibleView);
            }
            // Index of the final row. Positions must be below it, so the final row is never
            // checked. With 10 rows, first visible 6 and last complete 9, positions 6 to 8 are
            // handled and 9 is skipped.
            int itemCount = this.layoutManager.getItemCount() - 1;
            // When the first visible row comes after lastPosition, for example when lastPosition
            // stays -1 while a row is visible, no position is checked.
            if (position <= lastPosition) {
                while (true) {
                    // position is -1 when nothing is visible, and that value is passed over
                    // without a lookup.
                    if (position != -1 && position < itemCount) {
                        // This cast requires every subclass to be a
                        // ConversationPaginationListener.
                        ConversationPaginationListener conversationPaginationListener = (ConversationPaginationListener) this;
                        ListItem.ThreadItem item = conversationPaginationListener.messageAt.invoke(position);
                        BeaconThreadUi beaconThreadUi = null;
                        if (item != null) {
                            beaconThreadUi = item.thread;
                        }
                        // Threads that cannot be resolved count as already viewed
                        boolean customerViewed = true;
                        if (beaconThreadUi != null) {
                            customerViewed = beaconThreadUi.customerViewed;
                        }
                        if (!customerViewed) {
                            // The item is looked up a second time to read its message id.
                            ListItem.ThreadItem unviewedItem = conversationPaginationListener.messageAt.invoke(position);
                            BeaconThreadUi unviewedThread = null;
                            if (unviewedItem != null) {
                                unviewedThread = unviewedItem.thread;
                            }
                            String messageId = "";
                            if (unviewedThread != null) {
                                String threadMessageId = unviewedThread.messageId;
                                if (threadMessageId != null) {
                                    messageId = threadMessageId;
                                }
                            }
                            // Blank ids are filtered first. A dispatch happens only when add() accepts
                            // the id, so scrolling over the same thread again sends nothing.
                            if (!kotlin.text.StringsKt.isBlank(messageId) && this.seenIds.add(messageId)) {
                                ConversationActivity conversationActivity = conversationPaginationListener.activity;
                                Intrinsics.checkNotNullParameter(messageId, "id");
                                conversationActivity.getViewModel().dispatch(new ConversationCommand.ThreadRead(messageId));
                            }
                        }
                    }
                    // The loop stops once lastPosition has been handled, so the range is inclusive
                    // at both ends.
                    if (position == lastPosition) {
                        break;
                    }
                    position++;
                }
            }
        }
    }
}
