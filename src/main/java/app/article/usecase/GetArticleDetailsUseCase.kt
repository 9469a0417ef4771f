/*
 * Loads a single article through ChatRemoteApi and reports the outcome as a sealed
 * ArticleDetailsResult, logging a view on the TimelineBuffer along the way. The view event is
 * added only after getArticle returns, so a failed fetch records nothing on the timeline.
 */
package app.article.usecase

import chat.datastore.ChatRemoteApi
import chat.timeline.TimelineBuffer
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import com.melvinia.beacon.internal.presentation.extensions.is404
import retrofit2.HttpException

class GetArticleDetailsUseCase(
    private val repository: ChatRemoteApi,
    private val tracker: TimelineBuffer
) {

    suspend operator fun invoke(placeholderDocId: String): ArticleDetailsResult {
        return try {
            val articleDetails = repository.getArticle(placeholderDocId)
            // This call sits inside the try, so an exception from addEvent is handled by the catch
            // below instead of reaching the caller, and the already fetched article is not
            // returned in that case.
            tracker.addEvent(TimelineEvent.ArticleViewed(title = articleDetails.name, url = articleDetails.url))
            ArticleDetailsResult.Success(articleDetailsApi = articleDetails)
        } catch (e: Exception) {
            // Only a HttpException whose is404() holds becomes NotFound; any other exception, including any
            // other HttpException, becomes Failure.
            if (e is HttpException && e.is404()) {
                ArticleDetailsResult.NotFound
            } else {
                ArticleDetailsResult.Failure
            }
        }
    }

    sealed class ArticleDetailsResult {
        data class Success(val articleDetailsApi: ArticleDetailsApi) :
            ArticleDetailsResult()

        object NotFound : ArticleDetailsResult()
        object Failure : ArticleDetailsResult()
    }

}
