/*
 * Maps the articles the API returns into what the home screen shows: a doc preview keeps its id,
 * its name as title and its preview, and a link keeps its URL and its text as title.
 */
package com.melvinia.beacon.internal.domain.model

import com.melvinia.beacon.internal.core.model.ArticleApi

/**
 * An article as the home screen lists it: a Docs article, or a link that opens in the browser.
 */
sealed class ArticleUI {
    abstract val title: String

    companion object {
        fun fromArticleSearch(preview: ArticleApi.ArticleDocPreview): ArticleDocUI =
            ArticleDocUI(preview.id, preview.name, preview.preview)

        /**
         * The when has no else branch, so a new ArticleApi subtype will not compile until it is
         * mapped here.
         */
        fun fromApi(article: ArticleApi): ArticleUI = when (article) {
            is ArticleApi.ArticleDocPreview -> fromArticleSearch(article)
            is ArticleApi.ArticleLink -> ArticleLinkUI(article.url, article.text)
        }
    }
}

data class ArticleDocUI(val id: String, override val title: String, val preview: String?) : ArticleUI()

data class ArticleLinkUI(val url: String, override val title: String) : ArticleUI()
