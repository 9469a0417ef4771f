/*
 * Shows the visitor's earlier conversations behind an email form, driving every view from states
 * emitted by a StateViewModel built on a ConversationsReducer taken from Koin. onCreate lays out
 * the screen, attaches the view model and asks for the first load through showMessages.
 * setupContentView wires the list, the load-more scroll listener, pull to refresh, retry and the
 * email submit button, and each of these sends an action to the view model. renderState then
 * chooses which of the loading, form, empty, error and list views is visible, and feeds pages into
 * the adapter. It also turns the load-more listener on or off from each page's hasMorePages flag.
 * renderState reads the adapter and listener that setupContentView creates.
 */
package com.melvinia.beacon.internal.presentation.ui.conversations;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.article.state.AuthAction;
import app.article.state.ConversationsState;
import app.article.state.UploadState;
import app.attachment.BeaconBaseActivity;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;

import com.melvinia.beacon.internal.presentation.common.widget.BeaconDataView;
import com.melvinia.beacon.ui.R;


import conversations.ActionRunnable;
import conversations.ConversationPreviewAdapter;
import conversations.ConversationsActivityHolder;
import conversations.ConversationsLoadMoreListener;
import conversations.ConversationsNavigationAction;
import conversations.ConversationsShowMessagesRef;
import conversations.ConversationsViewDelegate;
import kotlin.jvm.internal.Reflection;

/** The visitor's previous conversations: email gate, paged list, pull to refresh, open one. */
public final class ConversationsActivity extends BeaconBaseActivity {
    /**
     * Created lazily by getViewModel, so getViewModel and getCommands always hand out this one
     * instance.
     */
    private StateViewModel viewModel;
    private ConversationPreviewAdapter adapter;
    private ConversationsLoadMoreListener loadMore;

    @Override
    public BaseViewModel getViewModel() {
        // Built on first use, so the reducer is looked up from Koin only once per activity
        // instance.
        if (viewModel == null) {
            viewModel = new StateViewModel((ConversationsReducer) getKoin().get(Reflection.getOrCreateKotlinClass(ConversationsReducer.class), null, null));
        }
        return viewModel;
    }

    public BaseViewModel getCommands() {
        return getViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_beacon_activity_conversations);
        initToolbar();
        // The view model is attached before showMessages dispatches, so the activity is already
        // attached when the first load starts.
        getViewModel().attach(this);
        showMessages();
    }

    @Override
    public void setupContentView() {
        setTitle(getLabels().getPreviousMessagesText());
        adapter = (ConversationPreviewAdapter) new ConversationsActivityHolder(this).invoke();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The listener starts disabled, and only a first page that reports more pages enables it
        // in renderState. Scrolling an empty or single-page list therefore never asks for more.
        loadMore = new ConversationsLoadMoreListener(this, layoutManager);
        loadMore.disable();
        BeaconDataView list = (BeaconDataView) findCachedViewById(R.id.conversationsDataView);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(loadMore);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) findCachedViewById(R.id.conversationsRefresh);
        refresh.setOnRefreshListener(new ActionRunnable(new ConversationsShowMessagesRef(this)));
        ConversationsViewDelegate delegate = new ConversationsViewDelegate(this);
        // Returning true from this callback tells SwipeRefreshLayout that the child can still
        // scroll up, which blocks the pull. The refresh gesture can start only while the delegate
        // reports the list ready for a pull.
        refresh.setOnChildScrollUpCallback((parent, child) -> !delegate.isReadyForPull());
        ConversationsNavigationAction retry = new ConversationsNavigationAction(this);
        findCachedViewById(R.id.conversationsRetry).setOnClickListener(v -> retry.invoke());
        // The text is sent as typed, untrimmed and unchecked. A refused address comes back as the
        // Failed or Loading state, which renderState turns into a field error.
        findCachedViewById(R.id.conversationsEmailSubmit).setOnClickListener(v ->
                getViewModel().dispatch(new AuthAction.Login(((EditText) findCachedViewById(R.id.conversationsEmail)).getText().toString())));
    }

    /** Loads the first page again. */
    public void showMessages() {
        getViewModel().dispatch(UploadState.Cancelled.INSTANCE);
    }

    @Override
    public void renderState(ViewState state) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) findCachedViewById(R.id.conversationsRefresh);
        // ReadyState only turns on the adapter's loading-more row and returns early, leaving every
        // other view as it was. Any other state first clears that row.
        if (state == ViewState.ReadyState.INSTANCE) {
            adapter.setLoadingMore(true);
            return;
        }
        if (adapter.isLoadingMore) adapter.setLoadingMore(false);
        // A LoadingState that arrives while the refresh spinner already shows is dropped. During a
        // pull to refresh, the list therefore stays visible instead of being swapped for the
        // full-screen loading view.
        if (state == ViewState.LoadingState.INSTANCE && refresh.isRefreshing()) return;
        // Every state that gets this far stops the refresh spinner.
        refresh.setRefreshing(false);
        EditText email = (EditText) findCachedViewById(R.id.conversationsEmail);
        // a blank (Failed) or invalid (Loading) address: the form shows again with its error
        boolean refused = state == ConversationsState.Failed.INSTANCE || state == ConversationsState.Loading.INSTANCE;
        if (state == ConversationsState.Failed.INSTANCE) {
            email.setError(getString(R.string.hs_beacon_message_field_required));
        } else if (state == ConversationsState.Loading.INSTANCE) {
            email.setError(getString(R.string.hs_beacon_conversations_email_invalid));
        }
        // Each view's visibility is decided from the state alone. For example, NoConversations
        // shows the empty view and hides the loading view, the form, the error view and the list.
        show(R.id.conversationsLoading, state == ViewState.LoadingState.INSTANCE);
        show(R.id.conversationsEmailForm, state == ConversationsState.Idle.INSTANCE || refused);
        show(R.id.conversationsEmpty, state == ConversationsState.NoConversations.INSTANCE);
        show(R.id.conversationsError, state instanceof ViewState.FailureState);
        // The list is visible for both the first page and the later pages.
        show(R.id.conversationsRefresh, state instanceof ConversationsState.Conversations || state instanceof ConversationsState.MoreConversations);
        if (state instanceof ConversationsState.Conversations) {
            ConversationsState.Conversations page = (ConversationsState.Conversations) state;
            adapter.submitList(page.getConversationsList());
            // A first page replaces the whole list. Paging stays on only if the page says more
            // follow.
            if (page.getHasMorePages()) loadMore.enable(); else loadMore.disable();
        } else if (state instanceof ConversationsState.MoreConversations) {
            ConversationsState.MoreConversations page = (ConversationsState.MoreConversations) state;
            adapter.appendItems(page.getConversationsList());
            // A later page is appended. Clearing isLoading re-arms the listener for the next page,
            // while the last page switches it off.
            if (page.getHasMorePages()) loadMore.isLoading = false; else loadMore.disable();
        } else if (state instanceof ViewState.FailureState) {
            ((TextView) findCachedViewById(R.id.conversationsErrorText)).setText(R.string.hs_beacon_conversations_error);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden areas take no layout space.
     */
    private void show(int id, boolean visible) {
        findCachedViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
