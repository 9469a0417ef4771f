/*
 * One-off navigation messages; only Article carries data, the article identifier.
 */
package app.ui.navigate

import app.viewmodel.state.Message

sealed class NavigateEvent : Message {
    object Loading : NavigateEvent()
    object Unavailable : NavigateEvent()
    object Error : NavigateEvent()
    data class Article(val articleId: String) : NavigateEvent()
}
