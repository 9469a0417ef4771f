/*
 * Closed set of home messages: none, open an article by URL, or select a tab.
 */
package app.home.actions

import app.viewmodel.state.Message

sealed class HomeAction : Message {
    object Empty: HomeAction()

    data class OpenArticle(val articleUrl: String) : HomeAction()
    data class SelectTab(val homeTab: HomeTab) : HomeAction()
}
