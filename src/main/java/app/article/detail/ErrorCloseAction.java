/*
 * Go-back action for the not-found error. It performs a click on the close button, so it runs the
 * same CloseClickListener and closeClick callback as a direct tap.
 */
package app.article.detail;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorCloseAction extends Lambda implements Function0 {
   public final ArticleDetailView view;

   public ErrorCloseAction(ArticleDetailView view) {
      super(0);
      this.view = view;
   }

   @Override
   public Object invoke() {
      ((FloatingActionButton)this.view.findCachedView(R.id.articleClose)).performClick();
      return Unit.INSTANCE;
   }
}
