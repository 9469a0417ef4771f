/*
 * Retry action for the loading error. It passes the view's current article id to
 * reloadArticleClick, reading both values when clicked.
 */
package app.article.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorRetryAction extends Lambda implements Function0 {
   public final ArticleDetailView view;

   public ErrorRetryAction(ArticleDetailView view) {
      super(0);
      this.view = view;
   }

   @Override
   public Object invoke() {
      ArticleDetailView.access$getClickHandlers$p(this.view).reloadArticleClick.invoke(ArticleDetailView.access$getArticleId(this.view));
      return Unit.INSTANCE;
   }
}
