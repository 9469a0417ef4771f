/*
 * Function0 that hides the captured rating view through ApiHelper.hide and returns Unit.
 */
package app.article.detail.rating;

import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetRatingViewAction extends Lambda implements Function0 {
    public final ArticleRatingView ratingView;

    @Override
    public Object invoke() {
        // Unlike ResetRatingCallback, this checks no flag and acts on every invoke.
        app.util.ApiHelper.hide(this.ratingView);
        return Unit.INSTANCE;
    }

    public ResetRatingViewAction(ArticleRatingView ratingView) {
        super(0);
        this.ratingView = ratingView;
    }
}
