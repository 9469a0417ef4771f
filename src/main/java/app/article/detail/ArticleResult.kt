/*
 * Messages an article screen emits to close, optionally carrying the home tab to select.
 */
package app.article.detail

import app.home.actions.HomeTab
import app.viewmodel.state.Message

internal sealed class ArticleResult : Message {
    object CloseScreen : ArticleResult()

    data class CloseScreenWithRating(
        val selectedTab: HomeTab
    ) : ArticleResult()
}
