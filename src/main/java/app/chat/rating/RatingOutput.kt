/*
 * Outcome of the rating flow: submitted, or dismissed without submitting.
 */
package app.chat.rating

sealed class RatingOutput {

    object Submitted : RatingOutput()

    object Dismissed : RatingOutput()
}
