package com.melvinia.beacon.internal.presentation.ui.conversation;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.article.state.ConversationCommand;
import app.article.state.ThreadResult;
import app.attachment.BeaconBaseActivity;
import app.conversation.effects.CloseWithResultListener;
import app.conversation.effects.ConversationActionListener;
import app.conversation.effects.ConversationHost;
import app.conversation.effects.ConversationPaginationListener;
import app.conversation.effects.ConversationPullDelegate;
import app.conversation.effects.ConversationRefreshListener;
import app.conversation.effects.ConversationScrollLoader;
import app.conversation.effects.ThreadAdapter;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;

import com.melvinia.beacon.internal.presentation.common.widget.BeaconDataView;
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;
import com.melvinia.beacon.ui.R;

import kotlin.jvm.internal.Reflection;

/** One conversation: its threads newest first, more on scroll, read marks, reply. */
public final class ConversationActivity extends BeaconBaseActivity {
    public static final String EXTRA_MESSAGE = "com.melvinia.beacon.ui.EXTRA_MESSAGE";

    private StateViewModel viewModel;
    private ThreadAdapter adapter;
    private ConversationScrollLoader loadMore;

    @Override
    public BaseViewModel getViewModel() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_beacon_activity_conversation);
        initToolbar();
        getViewModel().attach(this);
        reload();
    }

    @Override
    public void setupContentView() {
        adapter = new ConversationHost(this).invoke();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        loadMore = new ConversationScrollLoader(this, layoutManager);
        loadMore.disable();
        BeaconDataView list = (BeaconDataView) findView(R.id.conversationDataView);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(loadMore);
        list.addOnScrollListener(new ConversationPaginationListener(layoutManager, this));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) findView(R.id.conversationRefresh);
        refresh.setOnRefreshListener(new ConversationRefreshListener(this));
        ConversationPullDelegate delegate = new ConversationPullDelegate(this);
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
        activity.startActivity(ComposeReplyActivity.createIntent(activity, activity.getConversationId()));
    }

    @Override
    public void renderState(ViewState state) {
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
            adapter.submitList(result.getConversation().threads);
            if (result.getConversation().hasMoreThreads) loadMore.enable(); else loadMore.disable();
        } else if (state instanceof ThreadResult.MoreThreads) {
            ThreadResult.MoreThreads more = (ThreadResult.MoreThreads) state;
            adapter.appendItems(more.getThreads());
            if (more.getHasMoreThreads()) loadMore.isLoading = false; else loadMore.disable();
        } else if (state instanceof ViewState.FailureState) {
            show(R.id.conversationRefresh, false);
            show(R.id.conversationError, true);
        }
    }

    private void show(int id, boolean visible) {
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
