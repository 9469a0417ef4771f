package app.home.actions;

import androidx.recyclerview.widget.RecyclerView;

import app.beacon.ui.support.list.ItemListAdapter;
import com.melvinia.beacon.internal.presentation.ui.home.AnswersView;
import com.melvinia.beacon.ui.R;

import java.util.List;

public final class AnswersArticlesUpdater implements Runnable {

  public final AnswersView answersView;

  public final List articles;

  public AnswersArticlesUpdater(AnswersView answersView, List list) {
    this.answersView = answersView;
    this.articles = list;
  }

  /**
   * Hands the list to appendItems on the article adapter, then schedules the recycler's layout
   * animation to play on its next layout.
   */
  @Override
  public final void run() {
    ItemListAdapter articleAdapter = this.answersView.articleAdapter;
    articleAdapter.appendItems(this.articles);
    ((RecyclerView) this.answersView.findViewById(R.id.answersArticleRecycler)).scheduleLayoutAnimation();
  }
}
