/*
 * Function0 that returns the rating view's hs_beacon_rating_feedback_thanks_duration_out integer
 * resource as a boxed Long.
 */
package app.article.detail.rating;

import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;
import com.melvinia.beacon.ui.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedbackThanksDurationOutProvider extends Lambda implements Function0 {
    public final ArticleRatingView ratingView;

    @Override
    public Object invoke() {
        // The resource is read on every invoke and not cached; getInteger throws
        // Resources.NotFoundException if the id is missing.
        return (long) this.ratingView.getResources().getInteger(R.integer.hs_beacon_rating_feedback_thanks_duration_out);
    }

    public FeedbackThanksDurationOutProvider(ArticleRatingView ratingView) {
        super(0);
        this.ratingView = ratingView;
    }
}
