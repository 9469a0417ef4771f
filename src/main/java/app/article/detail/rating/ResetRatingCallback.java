/*
 * Deferred reset step that completes a dismissal which ArticleDetailAdapter marked as pending
 * while a rating animation ran.
 */
package app.article.detail.rating;

import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetRatingCallback extends Lambda implements Function0 {
    public final ArticleRatingView ratingView;

    @Override
    public Object invoke() {
        ArticleRatingView view = this.ratingView;
        // Without the pending flag nothing happens; when the reset does run, it passes null in
        // place of a completion callback.
        if (view.dismissPending) {
            view.resetAfterAnimation(null);
        }

        return Unit.INSTANCE;
    }

    public ResetRatingCallback(ArticleRatingView ratingView) {
        super(0);
        this.ratingView = ratingView;
    }
}
