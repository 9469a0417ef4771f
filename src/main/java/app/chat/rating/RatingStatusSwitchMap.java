/*
 * Builds its two tables once, when the class loads, and a switch uses them to turn an ordinal into
 * a case number. Here IDLE (ordinal 0) becomes case 4, RATING through ADDING_FEEDBACK_EXPANDED
 * become cases 1 to 3, and the last two keep ordinal plus one.
 */
package app.chat.rating;

// Ordinal-to-case lookup tables for switches over RatingStatus and ChatRatingViewState.Rating.
public final class RatingStatusSwitchMap {
    public static final int[] $SwitchMap$app$chat$rating$RatingStatus;
    public static final int[] $SwitchMap$app$chat$rating$ChatRatingViewState$Rating;

    static {
        RatingStatus.values();
        // Sized to the six constants; a seventh constant's ordinal would fall outside this array.
        $SwitchMap$app$chat$rating$RatingStatus = new int[6];
        $SwitchMap$app$chat$rating$RatingStatus[1] = 1;
        $SwitchMap$app$chat$rating$RatingStatus[2] = 2;
        $SwitchMap$app$chat$rating$RatingStatus[3] = 3;
        $SwitchMap$app$chat$rating$RatingStatus[0] = 4;
        $SwitchMap$app$chat$rating$RatingStatus[4] = 5;
        $SwitchMap$app$chat$rating$RatingStatus[5] = 6;
        ChatRatingViewState.Rating.values();
        $SwitchMap$app$chat$rating$ChatRatingViewState$Rating = new int[3];
        $SwitchMap$app$chat$rating$ChatRatingViewState$Rating[0] = 1;
        $SwitchMap$app$chat$rating$ChatRatingViewState$Rating[1] = 2;
        $SwitchMap$app$chat$rating$ChatRatingViewState$Rating[2] = 3;
    }
}
