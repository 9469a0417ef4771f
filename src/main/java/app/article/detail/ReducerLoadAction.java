/*
 * Posts CloseScreen as a view event on the reducer when invoked, instead of setting a new view
 * state.
 */
package app.article.detail;

import com.melvinia.beacon.internal.presentation.ui.article.ArticleReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReducerLoadAction extends Lambda implements Function0 {
   public final ArticleReducer reducer;

   public ReducerLoadAction(ArticleReducer reducer) {
      super(0);
      this.reducer = reducer;
   }

   @Override
   public Object invoke() {
      this.reducer.postViewEvent(ArticleResult.CloseScreen.INSTANCE);
      return Unit.INSTANCE;
   }
}
