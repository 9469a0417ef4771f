/*
 * Actions for the rating flow: close with a RatingOutput, restore the rating, or continue rating.
 */
package app.chat.rating

sealed class RatingAction {

    data class Close(val output: RatingOutput) : RatingAction()

    object RestoreRating : RatingAction()
    object ContinueRating : RatingAction()

    override fun toString(): String {
        return this::class.java.simpleName
    }
}
