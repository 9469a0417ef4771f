/*
 * Each kind checks only its own fields, so a caller can call isValid and drop a suggestion before
 * using it.
 */
package com.melvinia.beacon.model

/**
 * An article the host app suggests in place of the configured ones: by article id, or as a plain
 * link with a title.
 */
sealed class SuggestedArticle {
    abstract fun isValid(): Boolean

    data class SuggestedArticleWithId(val id: String) : SuggestedArticle() {
        /**
         * Blank means empty or whitespace only, so an id of " " is not valid.
         */
        override fun isValid(): Boolean = id.isNotBlank()
    }

    data class SuggestedArticleWithUrl(val url: String, val title: String) : SuggestedArticle() {
        /**
         * Both the url and the title must be non-blank; a link with an empty title fails.
         */
        override fun isValid(): Boolean = url.isNotBlank() && title.isNotBlank()
    }
}
