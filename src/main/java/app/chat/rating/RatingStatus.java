package app.chat.rating;

/**
 * The switch-map tables use these ordinals as literal indices, so reordering constants changes
 * which case runs.
 */
public enum RatingStatus
{
    IDLE,
    RATING,
    ADDING_FEEDBACK_COLLAPSED,
    ADDING_FEEDBACK_EXPANDED,
    RATING_SKIPPED,
    RATING_SENT
    ;

    /** The rating view's names for the same states. */
    public static final RatingStatus NONE = IDLE;
    public static final RatingStatus CHAT_ENDED = RATING;
    public static final RatingStatus RATING_SELECTED = ADDING_FEEDBACK_COLLAPSED;
    public static final RatingStatus ADD_FEEDBACK = ADDING_FEEDBACK_EXPANDED;
    public static final RatingStatus SKIPPED = RATING_SKIPPED;
}
