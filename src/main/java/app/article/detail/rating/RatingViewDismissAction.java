/*
 * Kotlin Function0 wrapper that lets showEscalation be passed where a no-argument callback
 * returning Unit is expected.
 */
package app.article.detail.rating;

import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback that delegates to ArticleRatingView.showEscalation for the captured
 * view.
 */
public final class RatingViewDismissAction extends Lambda implements Function0 {
    public final ArticleRatingView ratingView;

    @Override
    public Object invoke() {
        // showEscalation is static and takes the view, captured at construction, as its argument.
        ArticleRatingView.showEscalation(this.ratingView);
        return Unit.INSTANCE;
    }

    public RatingViewDismissAction(ArticleRatingView ratingView) {
        super(0);
        this.ratingView = ratingView;
    }
}
