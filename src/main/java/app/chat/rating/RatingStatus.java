package app.chat.rating;

/**
 * The switch-map tables use these ordinals as literal indices, so reordering constants changes
 * which case runs.
 */
public enum RatingStatus
{
    NONE,
    CHAT_ENDED,
    RATING_SELECTED,
    ADD_FEEDBACK,
    SKIPPED,
    RATING_SENT
    ;

    /** The reducer's names for the same states. */
    public static final RatingStatus IDLE = NONE;
    public static final RatingStatus RATING = CHAT_ENDED;
    public static final RatingStatus ADDING_FEEDBACK_COLLAPSED = RATING_SELECTED;
    public static final RatingStatus ADDING_FEEDBACK_EXPANDED = ADD_FEEDBACK;
    public static final RatingStatus RATING_SKIPPED = SKIPPED;
}
