/*
 * Web-view link callback for one loaded article. It forwards the tapped URL, together with
 * details.getAllLinkedArticleUrls(), to the card's linkClick.
 */
package app.article.detail;

import com.melvinia.beacon.internal.core.model.ArticleDetailsApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LinkClickHandler extends Lambda implements Function1 {
   public final ArticleDetailView view;
   public final ArticleDetailsApi details;

   public LinkClickHandler(ArticleDetailView view, ArticleDetailsApi details) {
      super(1);
      this.view = view;
      this.details = details;
   }

   @Override
   public Object invoke(Object p1) {
      this.invoke((String)p1);
      return Unit.INSTANCE;
   }

   /**
    * The callbacks are read from the view at click time, so showArticle must already have stored
    * them or the accessor throws.
    */
   public final void invoke(String url) {
      Intrinsics.checkNotNullParameter(url, "url");
      ArticleDetailView.access$getClickHandlers$p(this.view).linkClick.invoke(url, this.details.getAllLinkedArticleUrls());
   }
}
