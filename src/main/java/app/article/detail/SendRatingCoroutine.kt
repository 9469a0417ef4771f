/*
 * Sends an article rating off the calling thread and reports its progress to the reducer as
 * feedback states.
 */
package app.article.detail

import app.article.usecase.RateArticleUseCase.RateArticleAction
import app.article.usecase.RateArticleUseCase.RateArticleResult
import com.melvinia.beacon.internal.presentation.ui.article.ArticleReducer
import kotlinx.coroutines.withContext

internal class SendRatingCoroutine(
    private val reducer: ArticleReducer,
    private val rating: RateArticleAction
) {

    suspend fun sendRating() {
        // Reports a sending state before the rating call runs on the reducer's IO context.
        reducer.updateLastArticle(
            ArticleViewState.Success.ArticleFeedbackInfoUiState(isSendingFeedback = true)
        )

        val result = withContext(reducer.ioContext) {
            reducer.rateArticleUseCase(rating)
        }

        val isSuccess = result is RateArticleResult.Success
        // A fresh state built from defaults, so sending is cleared; the error flag is set for any
        // result other than Success, and negative ratings also set ignoreError.
        reducer.updateLastArticle(
            ArticleViewState.Success.ArticleFeedbackInfoUiState(
                errorSendingFeedback = !isSuccess,
                ignoreError = rating is RateArticleAction.Negative
            )
        )

        if (isSuccess) {
            reducer.loadArticle(rating.articleId, true, false)
        }
    }
}
