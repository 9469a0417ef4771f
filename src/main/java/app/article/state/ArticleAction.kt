/*
 * Closed set of article-screen actions; because the class is sealed, a when over ArticleAction can
 * cover every case.
 */
package app.article.state

import app.viewmodel.state.Action

internal sealed class ArticleAction : Action {
  data class OpenArticle(val articleId: String) : ArticleAction()
  object Home : ArticleAction()
  /**
   * Carries the tapped url together with the linkedArticleUrls map, so the handler gets both in
   * one action.
   */
  data class OpenArticleLink(
    val url: String,
    val linkedArticleUrls: Map<String, String>
  ) : ArticleAction()

  object Retry : ArticleAction()
  object Refresh : ArticleAction()
  object Back : ArticleAction()

  /**
   * Both rating actions carry only the article id.
   */
  data class SendNegativeRating(val articleId: String) : ArticleAction()
  data class SendPositiveRating(val articleId: String) : ArticleAction()
}
