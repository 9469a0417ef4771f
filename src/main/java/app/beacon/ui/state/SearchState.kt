/*
 * Sealed set of search states: Initial and More hold a page of articles plus hasMore, Loading and
 * Error keep the term.
 */
package app.beacon.ui.state

import com.melvinia.beacon.internal.domain.model.ArticleUI

sealed class SearchState {

    data class Initial(val items: List<ArticleUI>, val hasMore: Boolean) : SearchState()
    data class More(val items: List<ArticleUI>, val hasMore: Boolean) : SearchState()
    data class Loading(val searchTerm: String) : SearchState()
    data class Error(val searchTerm: String) : SearchState()
    /**
     * The five data-less states are single object instances compared by identity.
     */
    object Idle : SearchState()
    object Cleared : SearchState()
    object Closed : SearchState()
    object Hidden : SearchState()
    object Dismissed : SearchState()
}
