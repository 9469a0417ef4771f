/*
 * Models the article screen as loading, not found, load error or loaded, each keyed by an article
 * id. The loaded state holds the fetched details plus the feedback flags, and takes its id from
 * those details.
 */
package app.article.detail

import com.melvinia.beacon.internal.core.model.ArticleDetailsApi

internal sealed class ArticleViewState {

    abstract val articleId: String

    data class Loading(override val articleId: String) : ArticleViewState()

    data class NotFound(override val articleId: String) : ArticleViewState()

    data class Success(
        @JvmField
        val detailsApi: ArticleDetailsApi,
        val feedbackInfo: ArticleFeedbackInfoUiState = ArticleFeedbackInfoUiState()
    ) : ArticleViewState() {

        override val articleId: String
            get() = detailsApi.id

        data class ArticleFeedbackInfoUiState(
            val hasLeftFeedBack: Boolean = false,
            @JvmField
            val isSendingFeedback: Boolean = false,
            @JvmField
            val errorSendingFeedback: Boolean = false,
            @JvmField
            val ignoreError: Boolean = false
        )

        /**
         * Keeps the current sending and error flags but takes the left-feedback flag from the
         * details; any value other than true, null included, gives false.
         */
        fun deriveFeedbackInfo() =
            feedbackInfo.copy(
                hasLeftFeedBack = detailsApi.deviceHasLeftFeedback == true
            )
    }

    data class LoadingError(override val articleId: String) : ArticleViewState()
}
