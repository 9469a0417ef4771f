/*
 * Positive-rating callback. After null-checking the article id, it dispatches Retry to the
 * activity's reducer, and the id itself is not sent.
 */
package app.article.detail;

import app.article.state.ArticleAction.Retry;

import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PositiveRatingClickAction extends Lambda implements Function1 {
   public final ArticleActivity activity;

   public PositiveRatingClickAction(ArticleActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object p1) {
      // A non-String argument fails this cast with ClassCastException.
      this.invoke((String)p1);
      return Unit.INSTANCE;
   }

   public final void invoke(String articleId) {
      Intrinsics.checkNotNullParameter(articleId, "it");
      this.activity.getReducer().dispatch(Retry.INSTANCE);
   }
}
