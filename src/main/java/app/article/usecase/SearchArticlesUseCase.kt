package app.article.usecase

import app.beacon.ui.state.SearchState
import chat.datastore.ChatRemoteApi
import chat.timeline.TimelineBuffer
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.domain.model.ArticleDocUI
import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.internal.domain.model.TimelineEvent

/**
 * The use case for gathering articles data from the API
 * and converting it into ArticleDocUI objects
 */
class SearchArticlesUseCase(
    private val repository: ChatRemoteApi,
    private val tracker: TimelineBuffer
) {

    /**
     * Invokes the method for gathering the articles from the API
     * and returning the full state of what the response translates
     * to
     */
    suspend operator fun invoke(query: String, page: Int): SearchState {
        if (isFirstPage(page)) {
            // Only the first page logs a Search event, so loading more pages of one query adds no
            // repeat events. It is logged before the request, so it stays even if the search
            // throws.
            tracker.addEvent(TimelineEvent.Search(query = query))
        }

        val articles = repository.searchArticles(query, page)

        // An empty first page yields Closed, but an empty later page still yields More with no
        // items.
        return if (isFirstPage(page) && articles.items.isEmpty()) {
            SearchState.Closed
        } else {
            // Page 1 yields Initial and every other page yields More; both take hasMore from the
            // response paging.
            if (isFirstPage(page)) {
                SearchState.Initial(
                    items = articles.items.toArticleDocUIs(),
                    hasMore = articles.paging.hasMore
                )
            } else {
                SearchState.More(
                    items = articles.items.toArticleDocUIs(),
                    hasMore = articles.paging.hasMore
                )
            }
        }
    }

    /**
     * An extension function for converting the ArticleDocPreview items into
     * ArticleDocUI objects
     */
    fun List<ArticleApi.ArticleDocPreview>.toArticleDocUIs(): List<ArticleDocUI> {
        return map { ArticleUI.Companion.fromArticleSearch(it) }
    }

    /**
     * Only exactly 1 counts as first; 0 or a negative page is handled like a later page.
     */
    fun isFirstPage(page: Int): Boolean = (page == 1)

}
