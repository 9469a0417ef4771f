/*
 * Deferred step that brings btnPositiveRating back in through ApiHelper.fadeIn each time it is
 * invoked, then returns Unit.
 */
package app.article.detail.rating;

import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that animates the positive rating button and stores the resulting animator in
 * ratingAnimator, replacing the earlier reference.
 */
public final class ShowPositiveButtonAnimation extends Lambda implements Function0 {
    /**
     * Captured at construction, so every invoke acts on this same rating view.
     */
    public final ArticleRatingView ratingView;

    @Override
    public Object invoke() {
        // The button is looked up on each invoke rather than held, and a missing view fails the
        // null check below before any animation starts.
        ImageView positiveButton = (ImageView) this.ratingView._$_findCachedViewById(R.id.btnPositiveRating);
        Intrinsics.checkNotNullExpressionValue(positiveButton, "btnPositiveRating");
        ViewPropertyAnimator animator = app.util.ApiHelper.fadeIn(positiveButton, null, 0L, true, null, 11);
        this.ratingView.setRatingAnimator(animator);
        return Unit.INSTANCE;
    }

    public ShowPositiveButtonAnimation(ArticleRatingView ratingView) {
        super(0);
        this.ratingView = ratingView;
    }
}
