/*
 * Shows help articles as a horizontal stack of full-screen cards, driven by a StateViewModel over
 * ArticleReducer. Opening and back are dispatched as ArticleAction values. renderState draws each
 * ArticleViewState and scrolls to the newest card. handleEvent ends the screen on the reducer's
 * CloseScreen results. The adapter's click handlers all hold this activity, and the view model is
 * created lazily on first use, so any of them can reach it.
 */
package com.melvinia.beacon.internal.presentation.ui.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.detail.ArticleDetailAdapter;
import app.article.detail.ArticleDetailView;
import app.article.detail.ArticleResult;
import app.article.detail.CloseClickAction;
import app.article.detail.KeepSearchingClickAction;
import app.article.detail.LinkClickAction;
import app.article.detail.LoadArticleReference;
import app.article.detail.NegativeRatingClickAction;
import app.article.detail.PositiveRatingClickAction;
import app.article.detail.RelatedArticleClickAction;
import app.article.detail.ReloadArticleClickAction;
import app.article.state.ArticleAction;
import app.article.state.ArticleViewState;
import app.attachment.BeaconBaseActivity;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.Message;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;

import com.melvinia.beacon.ui.R;

import kotlin.jvm.JvmClassMappingKt;

/**
 * The article screen: a stack of article cards, the last one on top. Closing the last card ends
 * the screen; a rating's escalation ends it with the Home tab to show.
 */
public final class ArticleActivity extends BeaconBaseActivity {
    /**
     * Read in onCreate as the first article to open.
     */
    public static final String EXTRA_ARTICLE_ID = "com.melvinia.beacon.ARTICLE_ID";
    /**
     * Carries the rating result's selected tab back to the caller with RESULT_OK.
     */
    public static final String EXTRA_SELECTED_TAB = "com.melvinia.beacon.SELECTED_TAB";

    /**
     * Created on the first getReducer call and kept for the life of this instance.
     */
    private BaseViewModel reducer;
    private RecyclerView stack;
    // The click classes are named after other slots than the actions they send (see each class):
    // each slot gets the class whose action does what the slot says.
    private final ArticleDetailAdapter adapter = new ArticleDetailAdapter(new ArticleDetailView.ArticleDetailItemClicks(
            new CloseClickAction(this), new LinkClickAction(this), new LoadArticleReference(this),
            new KeepSearchingClickAction(this), new RelatedArticleClickAction(this), new ReloadArticleClickAction(this),
            new PositiveRatingClickAction(this), new NegativeRatingClickAction(this)));

    public static Intent createIntent(Context context, String articleId) {
        return new Intent(context, ArticleActivity.class).putExtra(EXTRA_ARTICLE_ID, articleId);
    }

    public BaseViewModel getReducer() {
        if (reducer == null) {
            // The reducer comes from Koin by its Kotlin class, with no qualifier or parameters,
            // and is wrapped so the screen can dispatch to it.
            reducer = new StateViewModel((ArticleReducer) getKoin().get(JvmClassMappingKt.getKotlinClass(ArticleReducer.class), null, null));
        }
        return reducer;
    }

    @Override
    public BaseViewModel getViewModel() {
        return getReducer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        // A recreated screen does not dispatch OpenArticle again, so the first article is
        // requested only on a fresh start.
        if (savedInstanceState == null) {
            loadArticle(getIntent().getStringExtra(EXTRA_ARTICLE_ID));
        }
    }

    @Override
    public void setupContentView() {
        setContentView(R.layout.hs_beacon_activity_article);
        stack = findViewById(R.id.articleStack);
        // Every card fills the screen; the stack shows its last card.
        stack.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        stack.setAdapter(adapter);
    }

    /**
     * Every article opening goes through the reducer as OpenArticle, so the stack only changes
     * through renderState.
     */
    public void loadArticle(String articleId) {
        getReducer().dispatch(new ArticleAction.OpenArticle(articleId));
    }

    @Override
    public void onBackPressed() {
        // Back does not finish here. The reducer decides, and its CloseScreen or
        // CloseScreenWithRating result reaches handleEvent.
        getReducer().dispatch(ArticleAction.Home.INSTANCE);
    }

    @Override
    public void renderState(ViewState state) {
        if (state instanceof ArticleViewState) {
            ArticleViewState articles = (ArticleViewState) state;
            adapter.animationEnabled = articles.isDocsOnly;
            // The scroll runs in the commit callback, after the diff is applied, so the new top
            // card exists; for example, three articles scroll to position 2.
            adapter.submitList(articles.articles, () -> stack.scrollToPosition(articles.articles.size() - 1));
        }
    }

    @Override
    public void handleEvent(Message event) {
        if (event instanceof ArticleResult.CloseScreen) {
            finish();
        } else if (event instanceof ArticleResult.CloseScreenWithRating) {
            // The selected tab goes back with RESULT_OK before finishing, so the caller can switch
            // to it.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_TAB, ((ArticleResult.CloseScreenWithRating) event).getSelectedTab()));
            finish();
        }
    }
}
