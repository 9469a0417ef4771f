/*
 * Same shape as RatingStatusSwitchMap but with a different status case order. IDLE through
 * ADDING_FEEDBACK_EXPANDED map to ordinal plus one, while RATING_SENT (ordinal 5) is case 5 and
 * RATING_SKIPPED (ordinal 4) is case 6.
 */
package app.chat.rating;

// Ordinal-to-case lookup tables for switches over RatingStatus and ChatRatingViewState.Rating.
public final class RatingSwitchMapHolder {
    public static final int[] $SwitchMap$app$chat$rating$RatingStatus;
    public static final int[] $SwitchMap$app$chat$rating$ChatRatingViewState$Rating;

    static {
        RatingStatus.values();
        $SwitchMap$app$chat$rating$RatingStatus = new int[6];
        $SwitchMap$app$chat$rating$RatingStatus[0] = 1;
        $SwitchMap$app$chat$rating$RatingStatus[1] = 2;
        $SwitchMap$app$chat$rating$RatingStatus[2] = 3;
        $SwitchMap$app$chat$rating$RatingStatus[3] = 4;
        $SwitchMap$app$chat$rating$RatingStatus[5] = 5;
        $SwitchMap$app$chat$rating$RatingStatus[4] = 6;
        ChatRatingViewState.Rating.values();
        // POSITIVE, NEUTRAL and NEGATIVE map to cases 1, 2 and 3 in ordinal order, matching the
        // other holder.
        $SwitchMap$app$chat$rating$ChatRatingViewState$Rating = new int[3];
        $SwitchMap$app$chat$rating$ChatRatingViewState$Rating[0] = 1;
        $SwitchMap$app$chat$rating$ChatRatingViewState$Rating[1] = 2;
        $SwitchMap$app$chat$rating$ChatRatingViewState$Rating[2] = 3;
    }
}
