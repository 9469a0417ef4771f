package app.beacon.ui.support.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.state.ConversationCommand;
import app.beacon.ui.state.BeaconThreadUi;
import app.conversation.effects.ConversationPaginationListener;
import app.conversation.effects.ListItem;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

import g.z.c.i_2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Dispatches ThreadRead once per message id of an unviewed thread, for positions from j() to
 * lastPosition. seenIds keeps the ids for this listener's lifetime.
 */
public abstract class SeenItemsListener extends RecyclerView.t_2 {
    public final LinearLayoutManager layoutManager;
    public final Set<String> seenIds = new LinkedHashSet();

    public SeenItemsListener(LinearLayoutManager linearLayoutManager) {
        i_2.e(linearLayoutManager, "layoutManager");
        this.layoutManager = linearLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.t_2
    public void c(RecyclerView recyclerView, int dx, int dy) {
        i_2.e(recyclerView, "view");
        // Nothing is checked while the list is empty.
        if (this.layoutManager.getItemCount() != 0) {
            int position = this.layoutManager.j();
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            View lastVisibleView = linearLayoutManager.r(linearLayoutManager.getChildCount() - 1, -1, true, false);
            // Stays -1 when r() finds no view.
            int lastPosition = -1;
            if (lastVisibleView != null) {
                lastPosition = linearLayoutManager.getPosition(lastVisibleView);
            }
            // The last position is never checked: with 10 rows, only positions up to 8 are
            // considered.
            int itemCount = this.layoutManager.getItemCount() - 1;
            if (position <= lastPosition) {
                while (true) {
                    if (position != -1 && position < itemCount) {
                        // Only ConversationPaginationListener subclasses work here. Others fail
                        // this cast.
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
                            ListItem.ThreadItem item2 = conversationPaginationListener.messageAt.invoke(position);
                            BeaconThreadUi beaconThreadUi2 = null;
                            if (item2 != null) {
                                beaconThreadUi2 = item2.thread;
                            }
                            String messageId = "";
                            if (beaconThreadUi2 != null) {
                                String threadMessageId = beaconThreadUi2.messageId;
                                if (threadMessageId != null) {
                                    messageId = threadMessageId;
                                }
                            }
                            // n() filters the id first. A dispatch happens only when add() accepts
                            // the id, so scrolling over the same thread again sends nothing.
                            if (!g.e0.h.n(messageId) && this.seenIds.add(messageId)) {
                                ConversationActivity conversationActivity = conversationPaginationListener.activity;
                                i_2.e(messageId, "id");
                                conversationActivity.getViewModel().dispatch(new ConversationCommand.ThreadRead(messageId));
                            }
                        }
                    }
                    // Checked before the increment, so the walk stops exactly at lastPosition. A
                    // position of -1 is skipped by the guard above.
                    if (position == lastPosition) {
                        break;
                    }
                    position++;
                }
            }
        }
    }
}
