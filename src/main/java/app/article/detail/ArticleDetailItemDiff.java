/*
 * Supplies the DiffUtil callback that ArticleDetailAdapter gives to ListAdapter. Items match by
 * article id and contents match by full equality. A change in feedback info between two Success
 * states is sent as a FeedbackUpdate payload.
 */
package app.article.detail;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleDetailItemDiff {
    public static final DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldObject, Object newObject) {
            ArticleViewState oldItem = (ArticleViewState) oldObject;
            ArticleViewState newItem = (ArticleViewState) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Intrinsics.areEqual is null-safe, so two states whose ids are both null count as the
            // same item.
            return Intrinsics.areEqual(oldItem.getArticleId(), newItem.getArticleId());
        }

        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            ArticleViewState oldItem = (ArticleViewState) oldObject;
            ArticleViewState newItem = (ArticleViewState) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Relies on the equals of ArticleViewState; any field difference leads DiffUtil on to
            // getChangePayload.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public Object getChangePayload(Object oldObject, Object newObject) {
            ArticleViewState oldItem = (ArticleViewState) oldObject;
            ArticleViewState newItem = (ArticleViewState) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // DiffUtil asks for a payload only after items match and contents differ. Example:
            // Loading to Success for the same id gives null, which means a full rebind. Success to
            // Success with different feedback info gives a FeedbackUpdate.
            ArticleViewState.Success oldSuccess = (ArticleViewState.Success) (oldItem instanceof ArticleViewState.Success ? oldItem : null);
            ArticleViewState.Success newSuccess = (ArticleViewState.Success) (newItem instanceof ArticleViewState.Success ? newItem : null);
            // Only a change of the feedback state is sent as a partial update
            return oldSuccess != null && newSuccess != null
                    && !Intrinsics.areEqual(oldSuccess.deriveFeedbackInfo(), newSuccess.deriveFeedbackInfo())
                    ? new ArticleUpdate.FeedbackUpdate(newSuccess.deriveFeedbackInfo())
                    : null;
        }
    };
}
