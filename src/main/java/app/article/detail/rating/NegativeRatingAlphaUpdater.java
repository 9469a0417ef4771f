/*
 * Function1 that fades out the negative rating button over a duration scaled by its numeric
 * argument, then returns Unit.
 */
package app.article.detail.rating;

import android.widget.ImageView;

import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NegativeRatingAlphaUpdater extends Lambda implements Function1 {
    public final ArticleRatingView ratingView;

    @Override
    public Object invoke(Object value) {
        float alpha = ((Number) value).floatValue();
        ImageView negativeButton = (ImageView) this.ratingView._$_findCachedViewById(R.id.btnNegativeRating);
        Intrinsics.checkNotNullExpressionValue(negativeButton, "btnNegativeRating");
        // The base from ArticleRatingView.animationDuration is multiplied by the value and
        // truncated to long. A base of 300 with 0.5 gives 150, and a value of 0 gives 0. Any
        // Number is accepted because it is read through floatValue.
        long duration = (long) ((float) ArticleRatingView.animationDuration(this.ratingView) * alpha);
        app.util.ApiHelper.fadeOut(negativeButton, false, null, duration, 0.0F, 11);
        return Unit.INSTANCE;
    }

    public NegativeRatingAlphaUpdater(ArticleRatingView ratingView) {
        super(1);
        this.ratingView = ratingView;
    }
}
