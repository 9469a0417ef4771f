/*
 * Dispatches Home to the activity's reducer whenever a card is closed. The position it receives is
 * unboxed and then not used, so every card index gives the same action.
 */
package app.article.detail;

import app.article.state.ArticleAction.Home;

import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseClickAction extends Lambda implements Function1 {
   public final ArticleActivity activity;

   public CloseClickAction(ArticleActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object p1) {
      // A non-Number argument fails this cast.
      this.invoke(((Number)p1).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(int position) {
      this.activity.getReducer().dispatch(Home.INSTANCE);
   }
}
