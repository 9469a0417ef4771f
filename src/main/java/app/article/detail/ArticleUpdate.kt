package app.article.detail

/**
 * Partial updates applied to an already loaded article.
 */
internal sealed class ArticleUpdate {
    data class FeedbackUpdate(@JvmField val feedbackInfo: ArticleViewState.Success.ArticleFeedbackInfoUiState) : ArticleUpdate()
}
