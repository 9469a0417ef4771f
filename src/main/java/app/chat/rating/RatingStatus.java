/*
 * Stages of the rating flow; their ordinals index both switch-map status tables.
 */
package app.chat.rating;

public enum RatingStatus
{
    IDLE,
    RATING,
    ADDING_FEEDBACK_COLLAPSED,
    ADDING_FEEDBACK_EXPANDED,
    RATING_SKIPPED,
    RATING_SENT
}
