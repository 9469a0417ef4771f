/*
 * Keep-searching callback. It dispatches Back to the activity's reducer and does not pass the
 * article id along.
 */
package app.article.detail;

import app.article.state.ArticleAction.Back;

import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KeepSearchingClickAction extends Lambda implements Function1 {
   public final ArticleActivity activity;

   public KeepSearchingClickAction(ArticleActivity activity) {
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
      // A null id throws here, before anything is dispatched.
      Intrinsics.checkNotNullParameter(articleId, "it");
      this.activity.getReducer().dispatch(Back.INSTANCE);
   }
}
