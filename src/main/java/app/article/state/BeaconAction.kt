/*
 * Defines the closed set of actions the beacon flow can dispatch; each subtype carries only its
 * own payload, such as a URL, a search query with its page, or a destination tab.
 */
package app.article.state

import app.home.actions.HomeTab
import app.viewmodel.state.Action

sealed class BeaconAction: Action {
  object Idle : BeaconAction()
  data class GetBeacon(val signature: String = ""): BeaconAction()
  data class OpenArticle(val url: String): BeaconAction()
  data class OpenArticleLink(val url: String): BeaconAction()
  data class ArticlesClosed(val destinationHomeTab: HomeTab?): BeaconAction()
  data class DoSearch(val query: String, val page: Int): BeaconAction()

  data class OpenToSearch(val signature: String, val searchTerm: String) : BeaconAction()
}
