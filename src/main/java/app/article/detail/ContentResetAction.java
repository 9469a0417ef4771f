/*
 * Calls animateOffset on the article container with 0. ArticleLoadedAction passes -74 in that same
 * argument position when it reveals the rating view.
 */
package app.article.detail;

import android.widget.LinearLayout;

import app.util.ApiHelper;

import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContentResetAction extends Lambda implements Function0 {
   public final ArticleDetailView view;

   public ContentResetAction(ArticleDetailView view) {
      super(0);
      this.view = view;
   }

   @Override
   public Object invoke() {
      // Needs the view's layout inflated. If articleContainer is absent, the null check throws.
      LinearLayout container = (LinearLayout)this.view.findCachedView(R.id.articleContainer);
      Intrinsics.checkNotNullExpressionValue(container, "articleContainer");
      ApiHelper.animateOffset(container, null, null, null, 0, 7);
      return Unit.INSTANCE;
   }
}
