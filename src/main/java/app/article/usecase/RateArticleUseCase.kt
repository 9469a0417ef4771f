/*
 * Sends a positive or negative rating for an article and maps the outcome to a sealed
 * RateArticleResult. The action's subtype alone picks the rating, and the id comes from the shared
 * abstract property, so callers pass a single object. The return value of sendArticleFeedback is
 * ignored, so finishing that call without an exception is what counts as Success.
 */
package app.article.usecase

import chat.datastore.ChatRemoteApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.presentation.extensions.is409
import retrofit2.HttpException

class RateArticleUseCase(
    private val repository: ChatRemoteApi
) {

    suspend operator fun invoke(action: RateArticleAction): RateArticleResult {
        return try {
            val id = action.articleId
            // Used as an expression over a sealed class, this when must be exhaustive, so adding
            // an action subtype will not compile until it is given a rating here.
            val rating = when(action) {
                is RateArticleAction.Positive -> ArticleFeedbackBodyApi.ArticleFeedbackRatingApi.POSITIVE
                is RateArticleAction.Negative -> ArticleFeedbackBodyApi.ArticleFeedbackRatingApi.NEGATIVE
            }
            val body = ArticleFeedbackBodyApi(rating)
            repository.sendArticleFeedback(id, body)
            RateArticleResult.Success
        } catch (e: Exception) {
            // Only a HttpException whose is409() holds means AlreadyRated; every other exception, including
            // any other HttpException, is Failure.
            if (e is HttpException && e.is409()) {
                RateArticleResult.AlreadyRated
            } else {
                RateArticleResult.Failure
            }
        }
    }

    sealed class RateArticleAction {
        abstract val articleId: String

        data class Positive(override val articleId: String) : RateArticleAction()
        data class Negative(override val articleId: String) : RateArticleAction()
    }

    sealed class RateArticleResult {
        object Success : RateArticleResult()
        object AlreadyRated : RateArticleResult()
        object Failure : RateArticleResult()
    }

}
