/*
 * Drives the home screen. reduce turns each BeaconAction into a view event, a view state, or a
 * coroutine launched in the reducer's scope. The shared state is homeConfig, which loadHomeConfig
 * sets after a successful fetch and which buildViewState combines with a SearchState into one
 * posted ChatState. A config must therefore be loaded before any state is built. The private
 * continuation classes show the order: load and then build, load and then search page 1, or search
 * alone.
 */
package com.melvinia.beacon.internal.presentation.ui.home

import app.chat.session.ChatSessionManager
import chat.datastore.ChatSource
import app.config.usecase.GetConfigUseCase
import app.config.usecase.HomeInitUseCase
import app.article.usecase.SearchArticlesUseCase
import app.article.state.BeaconAction
import app.article.state.ChatState
import app.beacon.ui.state.AskState
import app.beacon.ui.state.SearchState
import app.attachment.ChromeTabLauncher
import app.viewmodel.state.Action
import app.viewmodel.state.ViewState
import app.viewmodel.state.ViewState.FailureState
import app.viewmodel.state.ViewState.IdleState
import app.viewmodel.state.ViewState.LoadingState
import app.home.actions.DataLoadException
import app.home.actions.HomeAction
import app.home.actions.HomeExceptionHandler
import app.home.actions.HomeTab
import app.home.actions.handleSearchContinuation
import app.home.actions.loadBeaconContinuation
import app.home.actions.openBeaconToSearchContinuation
import app.util.ApiHelper
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import com.melvinia.beacon.model.FocusMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class HomeReducer(
    private val homeInitUseCase: HomeInitUseCase,
    val searchArticlesUseCase: SearchArticlesUseCase,
    private val externalLinkHandler: ChromeTabLauncher,
    private val chatState: ChatSessionManager,
    private val getConfigUseCase: GetConfigUseCase,
    internal val uiContext: CoroutineContext = Dispatchers.Main,
    internal val ioContext : CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

    /**
     * This is assigned only by loadHomeConfig, after a successful fetch while no chat is active.
     * buildViewState reads it without checking, so reaching a search result before a load
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var homeConfig: AskState
    /**
     * Every coroutine started by reduce uses this scope, and each action picks uiContext or
     * ioContext for its own launch.
     */
    private val scope = CoroutineScope(HomeExceptionHandler(this))

    override fun reduce(action: Action, previousState: ViewState) {

        when (action) {
            is BeaconAction.GetBeacon -> {
                val signature = action.signature
                // Unlike OpenToSearch, this sets no loading state and launches on uiContext.
                scope.launch(uiContext) { loadBeaconContinuation(signature) }
            }
            is BeaconAction.OpenToSearch -> {
                val signature: String = action.signature
                val searchTerm: String = action.searchTerm
                // The loading state is set synchronously, before the fetch is even launched.
                setViewState(LoadingState)
                scope.launch(ioContext) { openBeaconToSearchContinuation(signature, searchTerm) }
            }
            is BeaconAction.OpenArticleLink -> externalLinkHandler.openLink(action.url)
            is BeaconAction.OpenArticle -> postViewEvent(HomeAction.OpenArticle(action.url))
            is BeaconAction.ArticlesClosed -> {
                val destinationHomeTab: HomeTab? = action.destinationHomeTab
                // If a config is present but the destination tab is null, this branch posts
                // nothing at all.
                if (::homeConfig.isInitialized) {
                    if (destinationHomeTab != null) {
                        postViewEvent(HomeAction.SelectTab(destinationHomeTab))
                    }
                }
                else {
                    // We have no config yet, so fall back to the idle state
                    setViewState(IdleState)
                }
            }
            is BeaconAction.DoSearch -> {
                val query: String = action.query
                val page: Int = action.page
                // The page is passed through as given. Searches started here run on uiContext.
                scope.launch(uiContext) { handleSearchContinuation(query, page) }
            }
            is BeaconAction.Idle -> if (::homeConfig.isInitialized) buildViewState(SearchState.Cleared)
        }
    }

    /**
     * Returns true only when the fetch succeeds, no chat is active, and homeInitUseCase returns a
     * value, which then becomes homeConfig. Every other path returns false after posting an event
     * or state, so callers build a view state only on true.
     */
    suspend fun loadHomeConfig(signature: String): Boolean {
        try {
            when (val config = getConfigUseCase.fetchConfig(ChatSource.DEFAULT)) {
                is GetConfigUseCase.GetConfigResult.Success -> {
                    // The check runs after the fetch. If a chat is active, the fetched config is
                    // discarded and homeConfig keeps whatever value it had before.
                    if (chatState.isActive()) {
                        withContext(uiContext) {
                            postViewEvent(HomeAction.Empty)
                        }
                        return false
                    }
                    homeConfig = homeInitUseCase.invoke(signature)
                    return true
                }
                is GetConfigUseCase.GetConfigResult.Error -> {
                    // Rethrown so that an error result takes the same catch path as failures
                    // thrown by the fetch or by homeInitUseCase.
                    throw config.exception
                }
            }
        }
        catch (throwable: Throwable) {
            // A DataLoadException hides the chat section. Any other Throwable becomes a
            // FailureState carrying that throwable.
            if (throwable is DataLoadException) {
                postViewState(ChatState.Hidden)
            }
            else {
                postViewState(FailureState(throwable))
            }
            return false
        }
        return false
    }

    /**
     * Chooses the ChatState from the kind of homeConfig and from searchState, then posts exactly
     * one state.
     */
    fun buildViewState(searchState: SearchState) {

        homeConfig.let {
            val state: ChatState = when (it) {

                is AskState.AskOnly -> {
                    // Only when chat is disabled and previous messages are hidden is the state
                    // Initial. For example, chatEnabled false with showPreviousMessages true still
                    // gives Ask.
                    if (!it.chatEnabled && !it.showPreviousMessages) {
                        ChatState.Initial
                    }
                    else {
                        ChatState.Ask(it.showPreviousMessages, it.chatAgentsAvailable,
                                ApiHelper.mapAgents(it.agents))
                    }
                }

                is AskState.AnswersOnly -> {
                    when (searchState) {
                        // Idle and Cleared both show suggestions. Any other search state,
                        // including Closed, is shown as an article search answer.
                        SearchState.Idle, SearchState.Cleared -> ChatState.Answer.SuggestionsAnswer(it.suggestions)
                        else -> ChatState.Answer.ArticleSearchAnswer(searchState)
                    }
                }

                is AskState.AskAnswers -> {
                    // Idle keeps the config's focusMode, Cleared forces NEUTRAL, and every other
                    // search state keeps focusMode but shows articles instead of suggestions.
                    when {
                        searchState == SearchState.Idle -> ChatState.AnswerState.SuggestionsAnswered(
                                ChatState.Ask(it.showPreviousMessages, it.chatAgentsAvailable,
                                        ApiHelper.mapAgents(it.agents)),
                                ChatState.Answer.SuggestionsAnswer(it.suggestions),
                                it.focusMode
                        )
                        searchState == SearchState.Cleared -> ChatState.AnswerState.SuggestionsAnswered(
                                ChatState.Ask(it.showPreviousMessages, it.chatAgentsAvailable,
                                        ApiHelper.mapAgents(it.agents)),
                                ChatState.Answer.SuggestionsAnswer(it.suggestions),
                                FocusMode.NEUTRAL
                        )
                        else -> ChatState.AnswerState.SearchAnswered(
                                ChatState.Ask(it.showPreviousMessages, it.chatAgentsAvailable,
                                        ApiHelper.mapAgents(it.agents)),
                                ChatState.Answer.ArticleSearchAnswer(searchState),
                                it.focusMode
                        )
                    }
                }

            }

            postViewState(state)
        }
    }

}



// The articles of a first or later result page; null for every other state.
private val SearchState.articles get() = (this as? SearchState.Initial)?.items ?: (this as? SearchState.More)?.items

/**
 * Implements a suspend lambda with a CoroutineScope receiver, but it never uses that scope.
 */
private class LoadBeaconContinuation(
    private val reducer: HomeReducer,
    private val signature: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val loaded = reducer.loadHomeConfig(signature)
        // On false, whatever event or state loadHomeConfig already posted stays on screen.
        if (loaded) {
            reducer.buildViewState(SearchState.Idle)
        }
    }
}


/**
 * Loads the config first and searches only if that load returned true.
 */
private class OpenBeaconToSearchContinuation(
    private val reducer: HomeReducer,
    private val signature: String,
    private val searchTerm: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val isComplete = reducer.loadHomeConfig(signature)
        if (isComplete) {
            // Always asks for page 1 of the search term.
            val searchResult = reducer.searchArticlesUseCase.invoke(searchTerm, 1)
            val searchState =
                    when (searchResult.articles.isNullOrEmpty()) {
                        true -> SearchState.Closed
                        else -> searchResult
                    }
            // With an AskOnly config, the search result has no effect on the posted state.
            reducer.buildViewState(searchState)
        }
    }
}


/**
 * Unlike the two classes above, it never calls loadHomeConfig and relies on a config loaded
 * earlier.
 */
private class HandleSearchContinuation(
    private val reducer: HomeReducer,
    private val query: String,
    private val page: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Uses the requested page directly, so page 3 asks the use case for page 3.
        val searchResult = reducer.searchArticlesUseCase.invoke(query, page)
        val searchState: SearchState =
                when (searchResult.articles.isNullOrEmpty()) {
                    true -> SearchState.Closed
                    else -> searchResult
                }

        reducer.buildViewState(searchState)
    }

}
