/*
 * Links endless scrolling on the conversations list to the activity's command dispatcher, asking
 * for a further page each time EndlessScrollListener calls onLoadMore.
 */
package conversations;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.state.UploadState;
import app.beacon.ui.support.list.EndlessScrollListener;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;

public final class ConversationsLoadMoreListener extends EndlessScrollListener {

  public final ConversationsActivity activity;

  public ConversationsLoadMoreListener(ConversationsActivity conversationsActivity,
      LinearLayoutManager linearLayoutManager) {
    // The layout manager is handed to EndlessScrollListener's constructor; this class keeps only
    // the activity.
    super(linearLayoutManager);
    this.activity = conversationsActivity;
  }

  /**
   * Each load-more callback dispatches one UploadState.Progress through getCommands on the activity,
   * carrying the page number unchanged.
   */
  @Override
  public void onLoadMore(int page, int totalItems, RecyclerView recyclerView) {
    // For page 3, for example, this dispatches Progress(3).
    this.activity.getCommands().dispatch(new UploadState.Progress(page));
  }
}
