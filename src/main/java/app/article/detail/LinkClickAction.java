/*
 * Turns a link tap into an OpenArticleLink dispatch on the activity's reducer. Its URL-plus-map
 * shape matches the linkClick slot of ArticleDetailItemClicks, which LinkClickHandler calls with
 * the article's linked URLs.
 */
package app.article.detail;

import app.article.state.ArticleAction.OpenArticleLink;

import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LinkClickAction extends Lambda implements Function2 {
   public final ArticleActivity activity;

   public LinkClickAction(ArticleActivity activity) {
      super(2);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      this.invoke((String)p1, (Map)p2);
      return Unit.INSTANCE;
   }

   /**
    * Both arguments are null-checked before dispatch. The map is passed on as received.
    */
   public final void invoke(String url, Map<String, String> linkedArticleIds) {
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(linkedArticleIds, "linkedArticleIds");
      this.activity.getReducer().dispatch(new OpenArticleLink(url, linkedArticleIds));
   }
}
