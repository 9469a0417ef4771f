/*
 * Wraps a new feedback state as an update for the article screen.
 */
package app.article.detail

internal sealed class ArticleUpdate {
    data class FeedbackUpdate(val feedbackInfo: ArticleViewState.Success.ArticleFeedbackInfoUiState) : ArticleUpdate()
}
