/*
 * Drives an article screen as a stack of per-article states: actions arriving in reduce open,
 * refresh, pop or rate articles, and each change is published as a new ArticleViewState through
 * postViewState. Fetches and rating sends run as coroutines in scope on uiContext, and the use
 * case call moves to ioContext. ArticleCache keeps page states in pages and a per-article count in
 * linkedArticleIds. withArticleState sets or raises that count when pushing, and backToHome lowers
 * it when popping, dropping the page once the count is one. The docs-only flag set at construction
 * is carried into every later state by postArticles.
 */
package com.melvinia.beacon.internal.presentation.ui.article

import app.BeaconDatastore
import app.article.detail.ArticleCache
import app.article.detail.ArticleExceptionHandler
import app.article.detail.ArticleViewState as ArticleState
import app.article.detail.ArticleResult as ArticleViewEvent
import app.article.detail.ReducerLoadAction
import app.article.detail.SendRatingCoroutine
import app.article.state.ArticleAction
import app.article.state.ArticleViewState
import app.article.usecase.GetArticleDetailsUseCase
import app.article.usecase.GetArticleDetailsUseCase.ArticleDetailsResult
import app.article.usecase.RateArticleUseCase
import app.article.usecase.RateArticleUseCase.RateArticleAction
import app.attachment.ChromeTabLauncher
import app.home.actions.HomeTab
import app.viewmodel.state.Action
import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class ArticleReducer(
    val getArticleDetailsUseCase: GetArticleDetailsUseCase,
    val rateArticleUseCase: RateArticleUseCase,
    val externalLinkHandler: ChromeTabLauncher,
    beaconDataStore: BeaconDatastore,
    val articleMemoryCache: ArticleCache = ArticleCache(),
    val uiContext: CoroutineContext = Dispatchers.Main,
    val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

    /**
     * Exceptions thrown in coroutines launched here go to ArticleExceptionHandler, which is given
     * this reducer.
     */
    val scope = CoroutineScope(ArticleExceptionHandler(CoroutineExceptionHandler.Key, this))

    init {
        // The flow is docs-only when either messaging or contact is disabled; for example,
        // messaging on and contact off gives true. This first state must exist, because
        // postArticles drops updates while currentViewState is null.
        val isDocsFlow = !beaconDataStore.isMessagingEnabled() || !beaconDataStore.isContactEnabled()
        setViewState(ArticleViewState(isDocsFlow, emptyList()))
    }

    override fun reduce(action: Action, previousState: ViewState) {
        when (action) {
            is ArticleAction.OpenArticle -> {
                loadArticle(action.articleId)
            }
            is ArticleAction.OpenArticleLink -> {
                handleOpenLink(action)
            }
            is ArticleAction.Home -> {
                backToHome()
            }
            is ArticleAction.Back -> {
                reloadLastArticle()
            }
            is ArticleAction.SendPositiveRating -> {
                sendRating(RateArticleAction.Positive(action.articleId))
            }
            is ArticleAction.SendNegativeRating -> {
                sendRating(RateArticleAction.Negative(action.articleId))
            }
            is ArticleAction.Retry -> {
                keepSearching()
            }
            is ArticleAction.Refresh -> {
                talkToUs()
            }
            else -> {
                // Any action not listed replaces the whole state with EmptyState. Once that is
                // applied, currentViewState is null, so postArticles posts nothing until an
                // ArticleViewState is set again.
                postViewState(ViewState.EmptyState)
            }
        }
    }

    fun talkToUs() {
        // Refresh closes the screen toward the ASK tab, and Retry closes it toward the ANSWER tab.
        postViewEvent(ArticleViewEvent.CloseScreenWithRating(HomeTab.ASK))
    }

    fun keepSearching() {
        postViewEvent(ArticleViewEvent.CloseScreenWithRating(HomeTab.ANSWER))
    }

    fun reloadLastArticle() {
        // Reloads the top of the stack with refresh = true, which skips the page cache and fetches
        // again; nothing happens on an empty stack.
        getArticles().lastOrNull()?.getArticleId()?.let {
            loadArticle(it, refresh = true)
        }
    }

    fun handleOpenLink(openArticleAction: ArticleAction.OpenArticleLink) {
        // A URL found in linkedArticleUrls maps to an article id that is loaded in-app; an
        // unmapped URL, or a null map, opens the URL externally.
        val linkedTo = openArticleAction.linkedArticleUrls?.get(openArticleAction.url)
        if (linkedTo != null) {
            loadArticle(linkedTo)
        } else {
            externalLinkHandler.openLink(openArticleAction.url)
        }
    }

    fun sendRating(rateArticleAction: RateArticleAction) {
        // The rating is sent inside scope on uiContext, and the work itself is done by
        // SendRatingCoroutine.
        scope.launch(uiContext) { SendRatingCoroutine(this@ArticleReducer, rateArticleAction).sendRating() }
    }

    fun updateLastArticle(feedbackInfo: ArticleState.Success.ArticleFeedbackInfoUiState) {
        (getArticles().lastOrNull() as? ArticleState.Success)?.let {
            val newResolved = it.copy(feedbackInfo = feedbackInfo)
            postArticles(getArticles().withArticleState(newResolved, false))
        }
    }

    fun backToHome() {
        var articles = getArticles().toMutableList()
        // Built before the pop so it can be invoked below once the stack is empty.
        val sendEventOnLoad = ReducerLoadAction(this)

        if (articles.isNotEmpty()) {
            val articleState = articles.removeAt(articles.lastIndex)
            val articleId = articleState.getArticleId()
            // Example: an id with count 2 drops to 1 and its page stays cached. With count 1, both
            // its page and its count are removed, so opening it again fetches it.
            val amount = articleMemoryCache.linkedArticleIds[articleId]
            if (amount != null) {
                if (amount == 1) {
                    articleMemoryCache.pages.remove(articleId)
                    articleMemoryCache.linkedArticleIds.remove(articleId)
                } else {
                    articleMemoryCache.linkedArticleIds[articleId] = amount - 1
                }
            }
        }

        // The load action fires whether the pop left the stack empty or it was empty to begin
        // with; the empty list is still posted below.
        if (articles.isEmpty()) {
            sendEventOnLoad()
        }

        postArticles(articles)
    }

    /**
     * refresh skips the cache lookup. isChild false skips posting the Loading state, so the
     * current stack stays visible during the fetch.
     */
    fun loadArticle(articleId: String, refresh: Boolean = false, isChild: Boolean = true) {
        this.scope.launch(this.uiContext) {
            var children = this@ArticleReducer.getArticles()
            if (!refresh) {
                val articleInMemoryCache = this@ArticleReducer.articleMemoryCache.pages[articleId]

                // A cached Success is pushed as a child copy without a fetch, which raises its
                // count if one exists; any cached state other than Success is fetched again.
                if (articleInMemoryCache is ArticleState.Success) {
                    children = children.withArticleState(articleInMemoryCache.copy(), true)
                    this@ArticleReducer.postArticles(children)
                    return@launch
                }
            }

            if (isChild) {
                // Post up the Loading state (shows loading screen)
                this@ArticleReducer.postArticles(children.withArticleState(ArticleState.Loading(articleId = articleId), false))
            }
            // NotFound and LoadingError carry the requested articleId, so they replace the Loading
            // entry with that id on top instead of pushing a second entry.
            val data: ArticleState = withContext(this@ArticleReducer.ioContext) {
                when (val result = this@ArticleReducer.getArticleDetailsUseCase(articleId)) {
                    is ArticleDetailsResult.Success -> ArticleState.Success(result.articleDetailsApi)
                    is ArticleDetailsResult.NotFound -> ArticleState.NotFound(articleId = articleId)
                    is ArticleDetailsResult.Failure -> ArticleState.LoadingError(articleId = articleId)
                }
            }
            // The stack is read again after the fetch so the result lands on the current list,
            // not the one read before loading; the caches change only on the ui context.
            children = this@ArticleReducer.getArticles().withArticleState(data, false)

            this@ArticleReducer.postArticles(children)
        }
    }

    fun List<ArticleState>.withArticleState(articleState: ArticleState, isChild: Boolean): List<ArticleState> {
        // lastIndex is the position overwritten when the top entry has the same id as
        // articleState.
        val lastIndex = this.indices.last
        val articleId = articleState.getArticleId()
        var articles = this
        // A child push only raises an existing count. A non-child store puts the state in pages
        // and starts its count at 1 the first time that id is stored.
        if (isChild) {
            val pageCount = articleMemoryCache.linkedArticleIds[articleId]
            if (pageCount != null) {
                articleMemoryCache.linkedArticleIds[articleId] = pageCount + 1
            }
        } else {
            if (articleMemoryCache.pages.put(articleId, articleState) == null) {
                articleMemoryCache.linkedArticleIds[articleId] = 1
            }
        }

        articles = articles.toMutableList().apply {
            // The same id as the top replaces it (for example, Loading and then Success for one
            // id); any other id is pushed on top.
            if (articleId == lastOrNull()?.getArticleId()) {
                this[lastIndex] = articleState
            } else {
                add(articleState)
            }
        }
        if (!isChild && articleState is ArticleState.Success) {
            val linkedArticle = articleMemoryCache.linkedArticleIds[articleId]

            // When the count is not 1, every entry is swapped for its cached page, so earlier
            // copies of this article show the new state. Entries whose id has no cached page are
            // left out.
            if (linkedArticle != 1) {
                // Rebuild the stack from the cached page states
                val collection = ArrayList<ArticleState>()
                for (item in articles) {
                    val article = articleMemoryCache.pages[item.getArticleId()]
                    if (article != null) {
                        collection.add(article)
                    }
                }
                articles = collection
            }
        }
        return articles
    }

    fun postArticles(articles: List<ArticleState>) {
        // Returns without posting when the current state is not an ArticleViewState, because the
        // docs-only flag is read from it.
        val isDocsFlow = currentViewState?.isDocsOnly ?: return
        val articleViewState = ArticleViewState(isDocsFlow, articles)
        postViewState(articleViewState)
    }

    fun getArticles(): List<ArticleState> {
        return currentViewState?.articles ?: emptyList()
    }

    val currentViewState: ArticleViewState?
        get() = (viewStates.value ?: ViewState.IdleState) as? ArticleViewState
}

/**
 * Reads the articleId that every ArticleState carries.
 */
private fun ArticleState.getArticleId() = articleId
