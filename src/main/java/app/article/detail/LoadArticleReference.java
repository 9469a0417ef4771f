/*
 * Function reference bound to the activity's loadArticle, with the activity kept as receiver.
 * invoke null-checks the id, then dispatches OpenArticle with it on that activity's reducer.
 */
package app.article.detail;

import app.article.state.ArticleAction.OpenArticle;

import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class LoadArticleReference extends FunctionReferenceImpl implements Function1 {
   public LoadArticleReference(ArticleActivity activity) {
      // Arity 1, the name and the JVM signature describe the referenced method for Kotlin
      // reflection and reference equality.
      super(1, activity, ArticleActivity.class, "loadArticle", "loadArticle(Ljava/lang/String;)V", 0);
   }

   @Override
   public Object invoke(Object p1) {
      this.invoke((String)p1);
      return Unit.INSTANCE;
   }

   public final void invoke(String articleId) {
      Intrinsics.checkNotNullParameter(articleId, "p1");
      ((ArticleActivity)this.receiver).getReducer().dispatch(new OpenArticle(articleId));
   }
}
