/*
 * Close-button listener that calls closeClick with the position captured when showArticle built
 * it.
 */
package app.article.detail;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
   public final int articlePos;
   public final ArticleDetailView.ArticleDetailItemClicks clickHandlers;

   /**
    * Holds the callback bundle itself, not the view, so later changes to the view's clickHandlers
    * field do not reach it.
    */
   public CloseClickListener(ArticleDetailView.ArticleDetailItemClicks clickHandlers, int articlePos) {
      this.clickHandlers = clickHandlers;
      this.articlePos = articlePos;
   }

   @Override
   public final void onClick(View it) {
      this.clickHandlers.closeClick.invoke(this.articlePos);
   }
}
