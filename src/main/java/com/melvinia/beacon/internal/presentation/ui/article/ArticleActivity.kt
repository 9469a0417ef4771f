package com.melvinia.beacon.internal.presentation.ui.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.detail.ArticleDetailAdapter
import app.article.detail.ArticleDetailView
import app.article.detail.ArticleResult
import app.article.detail.CloseClickAction
import app.article.detail.KeepSearchingClickAction
import app.article.detail.LinkClickAction
import app.article.detail.LoadArticleReference
import app.article.detail.NegativeRatingClickAction
import app.article.detail.PositiveRatingClickAction
import app.article.detail.RelatedArticleClickAction
import app.article.detail.ReloadArticleClickAction
import app.article.state.ArticleAction
import app.article.state.ArticleViewState
import app.attachment.BeaconBaseActivity
import app.viewmodel.state.BaseViewModel
import app.viewmodel.state.Message
import app.viewmodel.state.StateViewModel
import app.viewmodel.state.ViewState
import com.melvinia.beacon.ui.R

/**
 * The article screen: a stack of article cards, the last one on top. Closing the last card ends
 * the screen; a rating's escalation ends it with the Home tab to show.
 */
internal class ArticleActivity : BeaconBaseActivity() {

    val reducer: BaseViewModel by lazy { StateViewModel(getKoin().get<ArticleReducer>()) }

    // The click classes are named after other slots than the actions they send (see each class):
    // each slot gets the class whose action does what the slot says.
    private val adapter by lazy {
        ArticleDetailAdapter(
            ArticleDetailView.ArticleDetailItemClicks(
                slot(CloseClickAction(this)), slot(LinkClickAction(this)), slot(LoadArticleReference(this)),
                slot(KeepSearchingClickAction(this)), slot(RelatedArticleClickAction(this)), slot(ReloadArticleClickAction(this)),
                slot(PositiveRatingClickAction(this)), slot(NegativeRatingClickAction(this))
            )
        )
    }

    private val stack by lazy { findViewById<RecyclerView>(R.id.articleStack)!! }

    override fun getViewModel() = reducer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView()
        if (savedInstanceState == null) loadArticle(intent.getStringExtra(EXTRA_ARTICLE_ID)!!)
    }

    override fun setupContentView() {
        setContentView(R.layout.hs_beacon_activity_article)
        // Every card fills the screen; the stack shows its last card.
        stack.layoutManager = object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        stack.adapter = adapter
    }

    fun loadArticle(articleId: String) = reducer.dispatch(ArticleAction.OpenArticle(articleId))

    override fun onBackPressed() = reducer.dispatch(ArticleAction.Home)

    override fun renderState(state: ViewState) {
        if (state is ArticleViewState) {
            adapter.docsOnly = state.isDocsOnly
            adapter.submitList(state.articles) { stack.scrollToPosition(state.articles.size - 1) }
        }
    }

    override fun handleEvent(event: Message) {
        when (event) {
            is ArticleResult.CloseScreen -> finish()
            is ArticleResult.CloseScreenWithRating -> {
                setResult(RESULT_OK, Intent().putExtra(EXTRA_SELECTED_TAB, event.selectedTab))
                finish()
            }
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun <T> slot(click: Any): T = click as T

        const val EXTRA_ARTICLE_ID = "com.melvinia.beacon.ARTICLE_ID"
        const val EXTRA_SELECTED_TAB = "com.melvinia.beacon.SELECTED_TAB"

        fun createIntent(context: Context, articleId: String): Intent =
            Intent(context, ArticleActivity::class.java).putExtra(EXTRA_ARTICLE_ID, articleId)
    }
}
