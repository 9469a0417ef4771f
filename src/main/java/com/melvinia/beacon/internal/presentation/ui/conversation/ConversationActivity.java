/*
 * Shows one conversation's threads through a StateViewModel over ConversationReducer. reload
 * dispatches GetConversation for the id in the intent, and renderState draws the loading, error,
 * conversation or next-page state the reducer returns. Paging is split between
 * ConversationScrollLoader, which stays disabled until a loaded conversation reports more threads,
 * and the LoadingEffect event for conversations that first show an earlier-messages row.
 * hasMoreThreads carries the latest answer from one result to that event. A reply sent from
 * ComposeReplyActivity comes back as RESULT_OK and triggers a full reload.
 */
package com.melvinia.beacon.internal.presentation.ui.conversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.article.state.ConversationCommand;
import app.article.state.ThreadResult;
import app.attachment.BeaconBaseActivity;
import app.attachment.StringResolver;
import app.common.ui.extensions.ViewExtensions;
import app.conversation.effects.CloseWithResultListener;
import app.conversation.effects.ConversationActionListener;
import app.conversation.effects.ConversationEffect;
import app.conversation.effects.ConversationHost;
import app.conversation.effects.ConversationItemDecoration;
import app.conversation.effects.ConversationPaginationListener;
import app.conversation.effects.ConversationPullDelegate;
import app.conversation.effects.ConversationRefreshListener;
import app.conversation.effects.ConversationScrollLoader;
import app.conversation.effects.ListItem;
import app.conversation.effects.OpenErrorFunction;
import app.conversation.effects.ThreadAdapter;
import app.util.ApiHelper;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.Message;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;

import com.melvinia.beacon.internal.presentation.common.widget.BeaconDataView;
import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity;
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;
import com.melvinia.beacon.ui.R;

import java.util.List;

import kotlin.jvm.internal.Reflection;

/** One conversation: its threads newest first, more on scroll, read marks, reply. */
public final class ConversationActivity extends BeaconBaseActivity {
    /**
     * Holds the conversation id; getConversationId reads it on every call.
     */
    public static final String EXTRA_MESSAGE = "com.melvinia.beacon.ui.EXTRA_MESSAGE";
    /**
     * The request code that tags the reply screen's result.
     */
    public static final int REPLY_REQUEST = 101;

    private StateViewModel viewModel;
    private ThreadAdapter adapter;
    private ConversationScrollLoader loadMore;
    /**
     * The latest more-threads flag from a conversation or page result, checked when LoadingEffect
     * arrives.
     */
    private boolean hasMoreThreads;

    @Override
    public BaseViewModel getViewModel() {
        // Created on first use and shared by getCommands, so every dispatch reaches the same
        // reducer.
        if (viewModel == null) {
            viewModel = new StateViewModel((ConversationReducer) getKoin().get(Reflection.getOrCreateKotlinClass(ConversationReducer.class), null, null));
        }
        return viewModel;
    }

    public BaseViewModel getCommands() {
        return getViewModel();
    }

    public String getConversationId() {
        return getIntent().getStringExtra(EXTRA_MESSAGE);
    }

    public ThreadAdapter getAdapter() {
        return adapter;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public StringResolver getBeaconResources() {
        return getLabels();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_beacon_activity_conversation);
        initToolbar();
        // Attached before reload, so the state produced by the first GetConversation is rendered.
        getViewModel().attach(this);
        // Runs on every creation, so a recreated screen loads the conversation again.
        reload();
    }

    @Override
    public void setupContentView() {
        adapter = new ConversationHost(this).invoke();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        loadMore = new ConversationScrollLoader(this, layoutManager);
        // Disabled from the start; only a loaded conversation, or LoadingEffect, turns it on.
        loadMore.disable();
        BeaconDataView list = (BeaconDataView) findView(R.id.conversationDataView);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(loadMore);
        list.addOnScrollListener(new ConversationPaginationListener(layoutManager, this));
        list.addItemDecoration(new ConversationItemDecoration(this, this));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) findView(R.id.conversationRefresh);
        refresh.setOnRefreshListener(new ConversationRefreshListener(this));
        ConversationPullDelegate delegate = new ConversationPullDelegate(this);
        // The pull-to-refresh gesture starts only when the delegate reports that the list is ready
        // for a pull.
        refresh.setOnChildScrollUpCallback((parent, child) -> !delegate.isReadyForPull());
        findView(R.id.conversationRetry).setOnClickListener(v -> reload());
        findView(R.id.conversationReply).setOnClickListener(new ConversationActionListener(this));
        findView(R.id.conversationClose).setOnClickListener(new CloseWithResultListener(this));
    }

    public void reload() {
        getCommands().dispatch(new ConversationCommand.GetConversation(getConversationId()));
    }

    /** The reply action: opens the reply screen for this conversation. */
    public static void onActionClicked(ConversationActivity activity) {
        // Opened for a result, so a sent reply reaches onActivityResult under REPLY_REQUEST.
        activity.startActivityForResult(ComposeReplyActivity.createIntent(activity, activity.getConversationId()), REPLY_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a sent reply: the threads are loaded again with it
        if (requestCode == REPLY_REQUEST && resultCode == RESULT_OK) reload();
    }

    @Override
    public void renderState(ViewState state) {
        // ReadyState changes nothing on screen, not even the refresh indicator.
        if (state == ViewState.ReadyState.INSTANCE) {
            return;
        }
        ((SwipeRefreshLayout) findView(R.id.conversationRefresh)).setRefreshing(false);
        show(R.id.conversationLoading, state == ViewState.LoadingState.INSTANCE);
        show(R.id.conversationError, state instanceof ThreadResult.Error);
        if (state instanceof ThreadResult.Conversation) {
            show(R.id.conversationRefresh, true);
            ThreadResult.Conversation result = (ThreadResult.Conversation) state;
            setTitle(result.getConversation().subject);
            adapter.setLinkedArticleIds(result.getConversation().linkedArticleIds);
            // The whole list is replaced; earlier pages appended with appendItems are dropped.
            adapter.submitList(result.getConversation().threads);
            hasMoreThreads = result.getConversation().hasMoreThreads;
            // earlier threads page in below "show earlier messages" only once it is tapped (LoadingEffect)
            if (hasMoreThreads && !showsEarlierMessagesRow(result.getConversation().threads)) {
                loadMore.enable();
            } else {
                loadMore.disable();
            }
        } else if (state instanceof ThreadResult.MoreThreads) {
            ThreadResult.MoreThreads more = (ThreadResult.MoreThreads) state;
            // A page is added after the threads already shown.
            adapter.appendItems(more.getThreads());
            hasMoreThreads = more.getHasMoreThreads();
            if (hasMoreThreads) {
                // Clearing isLoading lets the loader ask for the next page on a later scroll.
                loadMore.isLoading = false;
            } else {
                loadMore.disable();
            }
        } else if (state instanceof ViewState.FailureState) {
            // A failure hides the list and shows the error view with its retry button.
            show(R.id.conversationRefresh, false);
            show(R.id.conversationError, true);
        }
    }

    private static boolean showsEarlierMessagesRow(List<ListItem> threads) {
        for (ListItem item : threads) {
            if (item instanceof ListItem.ShowMoreItem) return true;
        }
        return false;
    }

    @Override
    public void handleEvent(Message event) {
        // LoadingEffect enables the loader only if it is still off, so a loader that is already on
        // is not enabled twice.
        if (event == ConversationEffect.LoadingEffect.INSTANCE && hasMoreThreads && !loadMore.isEnabled) {
            // the earlier messages are shown: the pages after the first follow them
            loadMore.enable();
        } else if (event instanceof ConversationEffect.ShowDownloadedFile) {
            try {
                // A file that cannot be opened goes to OpenErrorFunction instead of ending the
                // screen.
                ApiHelper.openUri(this, Uri.fromFile(((ConversationEffect.ShowDownloadedFile) event).getDownloadedFile()));
            } catch (Exception e) {
                new OpenErrorFunction(this).invoke(e);
            }
        } else if (event instanceof ConversationEffect.DownloadAttachmentError) {
            ViewExtensions.showSnackbar(findView(R.id.conversationDataView), getString(R.string.hs_beacon_error_open_unknown), 0, 2);
        } else if (event instanceof ConversationEffect.OpenArticle) {
            // A linked article opens in ArticleActivity, on top of this screen.
            startActivity(ArticleActivity.createIntent(this, ((ConversationEffect.OpenArticle) event).getArticleId()));
        }
    }

    private void show(int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
