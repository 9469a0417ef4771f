/*
 * Chooses which articles to show, letting datastore suggestions override the repository's default
 * list. Invalid entries are dropped before the cap of five is applied, so five valid entries
 * survive even when invalid ones come first. Each override becomes an ArticleApi through the
 * converter, with ID-based ones fetched from the repository first.
 */
package app.article.usecase

import app.BeaconDatastore
import chat.datastore.ChatRemoteApi
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.model.SuggestedArticle

/**
 * Returns the valid suggested articles from the datastore (at most five),
 * or the repository's articles when no suggestions are set.
 */
class GetArticleSuggestionsUseCase(
    private val datastore: BeaconDatastore,
    private val repository: ChatRemoteApi,
    private val suggestionConverter: BeaconArticlesSuggestionConverter
) {

    suspend operator fun invoke(): List<ArticleApi> {
        val suggestedArticles = datastore
            .suggestedArticles()
            .filter { it.isValid() }
            .let { if (it.size > 5) {
                timber.log.Timber.w("You cannot suggest more than 5 articles. Leaving the first 5 on the list.")
                // Keeps the first five in datastore order; for example, seven valid entries leave
                // indices 0 to 4.
                it.subList(0, 5)
            } else {
                it
            } }

        return if (suggestedArticles.isEmpty()) {
            repository.getArticles()
        } else {
            getOverrideSuggestionArticles(suggestedArticles)
        }
    }

    suspend fun getOverrideSuggestionArticles(overrideArticles: List<SuggestedArticle>): List<ArticleApi> {
        // Entries matched by neither branch are dropped, so the result can be shorter than the
        // input. An exception from getArticle is not caught here and reaches the caller.
        return overrideArticles.mapNotNull {
            when (it) {
                is SuggestedArticle.SuggestedArticleWithId -> {
                    suggestionConverter.map(repository.getArticle(it.id))
                }
                is SuggestedArticle.SuggestedArticleWithUrl -> {
                    suggestionConverter.map(it)
                }
                else -> null
            }
        }
    }

}
