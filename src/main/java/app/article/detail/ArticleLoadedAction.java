/*
 * Reacts to a loading flag for one article. True puts the card into its loading look. False
 * scrolls the web view to the top, shows or hides the rating view depending on the stored feedback
 * flag, and then shows the loaded look.
 */
package app.article.detail;

import android.widget.LinearLayout;

import app.util.ApiHelper;

import com.melvinia.beacon.internal.core.model.ArticleDetailsApi;
import com.melvinia.beacon.internal.presentation.ui.article.ArticleWebView;
import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleLoadedAction extends Lambda implements Function1 {
   public final ArticleDetailView view;
   public final ArticleDetailsApi details;

   public ArticleLoadedAction(ArticleDetailView view, ArticleDetailsApi details) {
      super(1);
      this.view = view;
      this.details = details;
   }

   @Override
   public Object invoke(Object isLoading) {
      // Unboxing throws NullPointerException on a null argument and ClassCastException on a
      // non-Boolean.
      this.invoke(((Boolean)isLoading).booleanValue());
      return Unit.INSTANCE;
   }

   public final void invoke(boolean isLoading) {
      if (isLoading) {
         this.view.showArticleLoading();
      } else {
         ((ArticleWebView)this.view.findCachedView(R.id.articleWebView)).scrollTo(0, 0);
         // areEqual with false means only an explicit false shows the rating view. True or null
         // hides it.
         if (Intrinsics.areEqual(this.details.getDeviceHasLeftFeedback(), false)) {
            LinearLayout container = (LinearLayout)this.view.findCachedView(R.id.articleContainer);
            Intrinsics.checkNotNullExpressionValue(container, "articleContainer");
            // ContentResetAction passes 0 in this same argument position.
            ApiHelper.animateOffset(container, null, null, null, -74, 7);
            ArticleDetailView.showRatingView(this.view);
         } else {
            ArticleRatingView ratingView = (ArticleRatingView)this.view.findCachedView(R.id.ratingView);
            Intrinsics.checkNotNullExpressionValue(ratingView, "ratingView");
            ApiHelper.hide(ratingView);
         }

         // Runs on both rating paths, after the rating view has been set up.
         this.view.showArticleLoaded();
      }

   }
}
