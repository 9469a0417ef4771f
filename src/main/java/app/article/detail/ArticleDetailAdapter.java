/*
 * Shows a list of ArticleViewState items as ArticleDetailView cards, and ArticleDetailItemDiff
 * decides how each list update is applied. A full bind hands the whole state, the holder's adapter
 * position, the animationEnabled flag and the shared click handler to
 * ArticleDetailView.showArticle. A bind with payloads touches only the rating area. There,
 * FeedbackUpdate payloads drive showError, showFeedbackThanks and the reset of ArticleRatingView,
 * and the reset is deferred while a Lottie rating animation runs. ViewHolder keeps the bound state
 * so it can decide, once, whether its card animates in the card stack.
 */
package app.article.detail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melvinia.beacon.internal.presentation.common.widget.stack.CardStackViewAnimatorHelper;
import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;
import com.melvinia.beacon.ui.R;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleDetailAdapter extends ListAdapter {
    /**
     * One click handler shared by every card; it is set in the constructor and passed on at each
     * full bind.
     */
    public final ArticleDetailView.ArticleDetailItemClicks itemClicks;
    /**
     * Read only during a full bind, so a change affects cards bound afterwards. Cards already
     * shown and cards updated by payload are not affected.
     */
    public boolean animationEnabled;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // viewType is ignored and every holder gets a fresh ArticleDetailView, so the adapter has
        // a single view type.
        ArticleDetailView articleDetailItemView = new ArticleDetailView(context, null, 0, 6);
        return new ArticleDetailAdapter.ViewHolder(articleDetailItemView);
    }

    public void onBindViewHolder(ArticleDetailAdapter.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item comes from getCurrentList at this position. It is also stored on the holder so
        // that shouldAnimate can check whether the card is still loading.
        ArticleViewState article = (ArticleViewState) this.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(article, "article");
        boolean animationEnabled = this.animationEnabled;
        ArticleDetailView.ArticleDetailItemClicks articleDetailItemClicks = this.itemClicks;
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(articleDetailItemClicks, "articleDetailItemClicks");
        holder.article = article;
        ArticleDetailView itemView = holder.itemView;
        // The holder's own getAdapterPosition value is passed on rather than the position
        // argument.
        int adapterPosition = holder.getAdapterPosition();
        itemView.showArticle(article, adapterPosition, animationEnabled, articleDetailItemClicks);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ArticleDetailAdapter.ViewHolder holder = (ArticleDetailAdapter.ViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list means no partial update was supplied, so the full bind runs
        // instead.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            // Payloads are handled in order, and any payload that is not a FeedbackUpdate is
            // skipped; several FeedbackUpdates in one bind each run the steps below.
            for (Object payload : payloads) {
                if (payload instanceof ArticleUpdate.FeedbackUpdate) {
                    ArticleViewState.Success.ArticleFeedbackInfoUiState feedbackInfo = ((ArticleUpdate.FeedbackUpdate) payload).getFeedbackInfo();
                    // While feedback is still being sent, nothing on the card changes.
                    if (feedbackInfo.isSendingFeedback) {
                        continue;
                    }
                    // An error that is not ignored shows the error and stops. An ignored error, or
                    // no error with feedback left, falls through to the thanks path. No error and
                    // no feedback left does nothing. For example, errorSendingFeedback true with
                    // ignoreError true reaches showFeedbackThanks.
                    if (feedbackInfo.errorSendingFeedback) {
                        if (!feedbackInfo.ignoreError) {
                            ((ArticleRatingView) holder.itemView._$_findCachedViewById(R.id.ratingView)).showError();
                            continue;
                        }
                    } else if (!feedbackInfo.getHasLeftFeedBack()) {
                        continue;
                    }
                    ArticleDetailView itemView = holder.itemView;
                    ArticleRatingView ratingView = (ArticleRatingView) itemView._$_findCachedViewById(R.id.ratingView);
                    ratingView.showFeedbackThanks();
                    // This callback for the card view is only handed over when the reset runs
                    // right away below.
                    Function0 onDismissFinished = new ContentResetAction(itemView);
                    Intrinsics.checkNotNullParameter(onDismissFinished, "onDismissFinished");
                    LottieAnimationView positiveAnimation = (LottieAnimationView) ratingView._$_findCachedViewById(R.id.positiveLottieRatingAnimation);
                    Intrinsics.checkNotNullExpressionValue(positiveAnimation, "positiveLottieRatingAnimation");
                    boolean animating;
                    // The card counts as busy if either the positive or the negative Lottie
                    // animation is running; the negative one is checked only when the positive one
                    // is idle.
                    if (!positiveAnimation.isAnimating()) {
                        LottieAnimationView negativeAnimation = (LottieAnimationView) ratingView._$_findCachedViewById(R.id.negativeLottieRatingAnimation);
                        Intrinsics.checkNotNullExpressionValue(negativeAnimation, "negativeLottieRatingAnimation");
                        animating = negativeAnimation.isAnimating();
                    } else {
                        animating = true;
                    }
                    // While a rating animation is still running, the dismissal is only marked as pending
                    if (animating) {
                        // ResetRatingCallback later reads this flag and performs the reset itself,
                        // passing null instead of onDismissFinished.
                        ratingView.dismissPending = true;
                        continue;
                    }
                    // With both animations idle, the reset runs now and receives
                    // onDismissFinished.
                    ratingView.resetAfterAnimation(onDismissFinished);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Bridges RecyclerView's untyped bind to the typed overload; the cast relies on every
        // holder coming from onCreateViewHolder.
        this.onBindViewHolder((ArticleDetailAdapter.ViewHolder) viewHolder, position);
    }

    public ArticleDetailAdapter(ArticleDetailView.ArticleDetailItemClicks articleDetailItemClicks) {
        // ListAdapter diffs each submitted list with this callback, which is what produces the
        // FeedbackUpdate payloads handled above.
        super(ArticleDetailItemDiff.diffCallback);
        Intrinsics.checkNotNullParameter(articleDetailItemClicks, "articleDetailItemClicks");
        this.itemClicks = articleDetailItemClicks;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder implements CardStackViewAnimatorHelper {
        /**
         * State from the last full bind. It is null before the first bind, which shouldAnimate
         * treats as not loading.
         */
        public ArticleViewState article;
        /**
         * Set when shouldAnimate first returns true and never cleared here, so a recycled holder
         * keeps it.
         */
        public boolean animated;
        /**
         * This typed field hides RecyclerView.ViewHolder.itemView; both refer to the view passed
         * to the constructor.
         */
        public final ArticleDetailView itemView;

        @Override
        public boolean shouldAnimate() {
            boolean shouldAnimate;
            // Only the first card animates, once, and not while it is still loading
            if (!this.animated && this.getAdapterPosition() == 0 && !(this.article instanceof ArticleViewState.Loading)) {
                shouldAnimate = true;
            } else {
                shouldAnimate = false;
            }

            // A true result also uses up the chance to animate. Example: a holder at position 0
            // with a Success state returns true on the first call and false on the next.
            if (shouldAnimate) {
                this.animated = true;
            }

            return shouldAnimate;
        }

        public ViewHolder(ArticleDetailView articleDetailItemView) {
            super(articleDetailItemView);
            Intrinsics.checkNotNullParameter(articleDetailItemView, "articleDetailItemView");
            this.itemView = articleDetailItemView;
        }
    }
}
