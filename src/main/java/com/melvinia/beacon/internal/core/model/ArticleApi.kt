/*
 * Article models from the Docs endpoints, plus a converter that turns suggestions, article details
 * and SDK suggested articles into the common ArticleApi list entry. Suggestion payloads arrive
 * loosely typed, with every field optional, so the converter picks the subtype by the type string
 * and fills gaps with empty strings.
 */
package com.melvinia.beacon.internal.core.model

import com.melvinia.beacon.internal.domain.model.Page
import com.melvinia.beacon.model.SuggestedArticle

/**
 * An article entry of a list: a Docs article preview, or a plain link.
 */
sealed class ArticleApi {
    data class ArticleDocPreview(
        val id: String,
        val name: String,
        val preview: String? = null,
        val url: String? = null
    ) : ArticleApi()

    data class ArticleLink(val url: String, val text: String) : ArticleApi()
}

/**
 * One related article listed under an article; its url and id feed allLinkedArticleUrls.
 */
data class RelatedArticleApi(val id: String, val name: String, val url: String)

/**
 * If two related articles share a url, associate keeps the later one's id in allLinkedArticleUrls.
 */
data class ArticleDetailsApi(
    val id: String,
    val name: String,
    val text: String,
    val url: String,
    val related: List<RelatedArticleApi> = emptyList(),
    val deviceHasLeftFeedback: Boolean? = null
) {
    /**
     * Article URL to article id for every related article, so a tapped link that points at one
     * of them can open it in place.
     */
    val allLinkedArticleUrls: Map<String, String>
        get() = related.associate { it.url to it.id }
}

/**
 * One page of search hits together with the paging data for that page.
 */
data class ArticleSearchResponseApi(
    val items: List<ArticleApi.ArticleDocPreview>,
    val paging: Page
)

/**
 * Suggestion items come as {type, suggestion}: type "article" carries id, name and url; type
 * "link" carries url and text.
 */
data class ArticleSuggestionsResponseApi(val items: List<ArticleSuggestionApi>)

data class ArticleSuggestionApi(val type: String, val suggestion: SuggestionApi)

data class SuggestionApi(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null,
    val text: String? = null
)

class BeaconArticlesSuggestionConverter {
    fun map(item: ArticleSuggestionApi): ArticleApi = with(item.suggestion) {
        // Any type other than "link", an unknown one included, becomes a Docs preview.
        if (item.type == "link") {
            // A link with no url or text gets empty strings instead of failing.
            ArticleApi.ArticleLink(url.orEmpty(), text.orEmpty())
        } else {
            // Suggestions carry no preview text; a missing id or name becomes empty, while url may
            // stay null.
            ArticleApi.ArticleDocPreview(id.orEmpty(), name.orEmpty(), null, url)
        }
    }

    /**
     * Details carry the full text, but the list entry keeps only id, name and url, with no
     * preview.
     */
    fun map(details: ArticleDetailsApi): ArticleApi =
        ArticleApi.ArticleDocPreview(details.id, details.name, null, details.url)

    /**
     * A suggested article given by URL becomes a plain link, its title used as the link text.
     */
    fun map(suggestion: SuggestedArticle.SuggestedArticleWithUrl): ArticleApi =
        ArticleApi.ArticleLink(suggestion.url, suggestion.title)
}
