/*
 * A vertical LinearLayout that inflates the Answers layout and, once bind has supplied labels and
 * callbacks, renders either suggested articles or paged search results into one RecyclerView. A
 * search starts from the keyboard's search action with page 1. It continues through an
 * EndlessScrollListener that asks doSearch for later pages of the current searchTerm, and the
 * clear button empties the field and calls clearSearch. The host calls showSuggestions or
 * renderSearch, and each SearchState sets the title, the loading and error views, the adapter's
 * items and whether the listener may ask for more. bind must run before any other method, since
 * they all use the adapter, listener and labels it sets.
 */
package com.melvinia.beacon.internal.presentation.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment.StringResolver;
import app.beacon.ui.state.SearchState;
import app.beacon.ui.support.list.EndlessScrollListener;
import app.beacon.ui.support.list.ItemListAdapter;
import app.home.actions.AnswersArticlesUpdater;
import app.home.actions.ArticleSearchDelegate;

import com.melvinia.beacon.internal.domain.model.ArticleUI;
import com.melvinia.beacon.internal.presentation.common.widget.BeaconErrorView;
import com.melvinia.beacon.ui.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The Answers tab: the search field, the suggested articles or the pages of search results with
 * the "can't find an answer" footer, and the no-results and error views.
 */
public final class AnswersView extends LinearLayout {
    /**
     * Set in bind and null until then.
     */
    public ItemListAdapter<ArticleUI> articleAdapter;
    /** The footer and the no-results button lead to the Ask tab, so they show only when it exists. */
    public boolean askAvailable;
    /**
     * Enabled only while a search result reports further pages.
     */
    private EndlessScrollListener scrollListener;
    private StringResolver labels;
    /**
     * Takes the term and a page number. Page 1 starts a new search from the keyboard or a retry,
     * and higher pages come from the scroll listener.
     */
    private Function2<String, Integer, Unit> doSearch;
    private Function0<Unit> cantFind;
    /**
     * The term that later pages are fetched for. Each Loading state sets it, and showSuggestions
     * resets it to empty.
     */
    private String searchTerm = "";

    public AnswersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.hs_beacon_view_answers, this);
    }

    public void bind(StringResolver labels, Function2<String, Integer, Unit> doSearch, Function0<Unit> clearSearch,
                     Function1<ArticleUI, Unit> openArticle, Function0<Unit> cantFind) {
        this.labels = labels;
        this.doSearch = doSearch;
        this.cantFind = cantFind;
        // cantFind goes to the adapter as well as being kept in a field for the no-results action.
        articleAdapter = new ArticleSearchDelegate(openArticle, cantFind);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount, RecyclerView recyclerView) {
                // Reads the searchTerm field at scroll time, so later pages follow the most recent
                // Loading state rather than the term that was current at bind time.
                AnswersView.this.doSearch.invoke(searchTerm, page);
            }
        };
        scrollListener.disable();
        RecyclerView recycler = findViewById(R.id.answersArticleRecycler);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(articleAdapter);
        recycler.addOnScrollListener(scrollListener);
        EditText input = findViewById(R.id.answersSearchInput);
        // The text is trimmed and an empty query is ignored, so three spaces search nothing. The
        // action is still reported as handled whenever it is the search action; any other action
        // returns false so the keyboard keeps its default handling.
        input.setOnEditorActionListener((view, actionId, event) -> {
            String query = view.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !query.isEmpty()) {
                doSearch.invoke(query, 1);
            }
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        });
        findViewById(R.id.answersSearchClear).setOnClickListener(view -> {
            input.setText("");
            clearSearch.invoke();
        });
    }

    public void showSuggestions(List<ArticleUI> suggestions) {
        // Resetting the term means that leftover pages cannot be requested for the previous
        // search.
        searchTerm = "";
        scrollListener.disable();
        findViewById(R.id.answersSearchClear).setVisibility(GONE);
        title(labels.getSuggestedForYouText());
        showList(suggestions);
    }

    public void renderSearch(SearchState state) {
        // The clear button shows for every search state, including errors and no results.
        findViewById(R.id.answersSearchClear).setVisibility(VISIBLE);
        if (state instanceof SearchState.Loading) {
            searchTerm = ((SearchState.Loading) state).getSearchTerm();
            scrollListener.disable();
            // A new search wipes the old list and hides the title until results arrive.
            articleAdapter.clear();
            title(null);
            findViewById(R.id.answersErrorView).setVisibility(GONE);
            findViewById(R.id.answersLoading).setVisibility(VISIBLE);
        } else if (state instanceof SearchState.Initial) {
            SearchState.Initial first = (SearchState.Initial) state;
            showList(first.getItems());
            // Only the first page decides whether paging starts. Later pages can only keep paging
            // on or turn it off.
            if (first.getHasMore()) {
                scrollListener.enable();
            } else {
                scrollListener.disable();
            }
        } else if (state instanceof SearchState.More) {
            SearchState.More more = (SearchState.More) state;
            // The append runs later on the UI thread through post, while the listener is re-armed
            // straight away. The last page switches the listener off.
            post(new AnswersArticlesUpdater(this, more.getItems()));
            scrollListener.isLoading = false;
            if (!more.getHasMore()) {
                scrollListener.disable();
            }
        } else if (state == SearchState.Hidden.INSTANCE) {
            // A later page failed: no more pages are asked for.
            scrollListener.disable();
        } else if (state == SearchState.Closed.INSTANCE) {
            // Closed shows the no-results view. It has a can't-find button only when the Ask tab
            // exists, and otherwise passes a null action.
            articleAdapter.clear();
            showError(new BeaconErrorView.ErrorType.NoResults(labels.getNothingFoundText(), cantFindText(),
                    askAvailable ? new BeaconErrorView.ErrorAction(labels.getCantFindAnswerButtonText(), cantFind) : null));
        } else if (state instanceof SearchState.Error) {
            // The retry repeats the failed term from page 1. For example, a failed search for
            // "login" retries with doSearch("login", 1).
            String term = ((SearchState.Error) state).getSearchTerm();
            articleAdapter.clear();
            showError(new BeaconErrorView.ErrorType.GeneralError(null,
                    getResources().getString(R.string.hs_beacon_error_unknown),
                    new BeaconErrorView.ErrorAction(null, () -> doSearch.invoke(term, 1))));
        }
        // Dismissed: a later page is loading below the list; Idle and Cleared show the suggestions.
    }

    private void showList(List<ArticleUI> items) {
        findViewById(R.id.answersLoading).setVisibility(GONE);
        findViewById(R.id.answersErrorView).setVisibility(GONE);
        // The list is replaced rather than appended to, and the footer flag is set after the items
        // are in. notifyItemInserted can then report the footer at getFooterPosition.
        articleAdapter.clear();
        new AnswersArticlesUpdater(this, items).run();
        if (askAvailable) {
            articleAdapter.showCantFind = true;
            articleAdapter.notifyItemInserted(articleAdapter.getFooterPosition());
        }
    }

    private void showError(BeaconErrorView.ErrorType type) {
        findViewById(R.id.answersLoading).setVisibility(GONE);
        title(null);
        BeaconErrorView errorView = findViewById(R.id.answersErrorView);
        errorView.setErrorType$beacon_release(type).setVisibility(VISIBLE);
    }

    private void title(String text) {
        TextView title = findViewById(R.id.answersTitle);
        title.setText(text);
        title.setVisibility(text != null ? VISIBLE : GONE);
    }

    /**
     * Resolves the label from the beacon's labels, passing the string resource and the literal
     * text as fallbacks.
     */
    private String cantFindText() {
        return labels.resolveString(labels.labels.getCantFindAnswer(), R.string.hs_beacon_cant_find_any_articles,
                "We couldn't find any articles that match your question. Try searching a broader term or Get in Touch");
    }
}
