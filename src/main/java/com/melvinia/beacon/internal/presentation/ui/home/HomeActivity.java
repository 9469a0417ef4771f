/*
 * Hosts the beacon's home screen: a two-page StaticViewPager whose pages are the AnswersView and
 * the Ask panel already in the layout, plus tabs, a loading view and an error view. onCreate
 * attaches a StateViewModel built on HomeReducer and stores a beacon id from the intent when one
 * is given. It then dispatches GetBeacon through reload and, on a first start only, opens the
 * screen the intent asked for. Every user action becomes a BeaconAction dispatch, and renderState
 * maps each resulting ChatState to the pages, tabs and buttons that show. handleEvent turns
 * one-off messages into article launches, tab switches or opening chat, and the tab chosen on the
 * article screen comes back to the view model as ArticlesClosed.
 */
package com.melvinia.beacon.internal.presentation.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.BeaconDatastore;
import app.article.state.BeaconAction;
import app.article.state.ChatState;
import app.attachment.BeaconBaseActivity;
import app.home.actions.ActionClickListener;
import app.home.actions.AskChatClickListener;
import app.home.actions.AskMessageClickListener;
import app.home.actions.ClearSearchResultsReference;
import app.home.actions.DoSearchReference;
import app.home.actions.HomeAction;
import app.home.actions.HomeActivityClickListener;
import app.home.actions.HomeNavigationAction;
import app.home.actions.HomeTab;
import app.home.actions.OpenChatAction;
import app.home.actions.OpenConversationsAction;
import app.home.actions.OpenSendMessageAction;
import app.home.actions.OpenSuggestionReference;
import app.home.actions.ShowHomeTabAction;
import app.screen.mapping.ScreenSwitchMap;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.Message;
import app.viewmodel.state.Reducer;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.domain.model.ArticleDocUI;
import com.melvinia.beacon.internal.domain.model.ArticleLinkUI;
import com.melvinia.beacon.internal.domain.model.ArticleUI;
import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity;
import com.melvinia.beacon.internal.presentation.common.widget.BeaconErrorView;
import com.melvinia.beacon.internal.presentation.common.widget.StaticViewPager;
import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateActivity;
import com.melvinia.beacon.model.BeaconScreens;
import com.melvinia.beacon.model.FocusMode;
import com.melvinia.beacon.ui.R;

import app.beacon.ui.state.AgentUi;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;

/**
 * The SDK's home: the Answers tab (suggestions and search) and the Ask tab (chat, message,
 * previous messages), either alone or both with tabs, as the beacon's config allows.
 */
public final class HomeActivity extends BeaconBaseActivity {
    /**
     * The article screen is launched by this class name through setClassName.
     */
    public static final String ARTICLE_ACTIVITY = ArticleActivity.class.getName();
    public static final String EXTRA_ARTICLE_ID = ArticleActivity.EXTRA_ARTICLE_ID;
    /** The HomeTab the article screen returns to. */
    public static final String EXTRA_SELECTED_TAB = ArticleActivity.EXTRA_SELECTED_TAB;
    /**
     * Matched in onActivityResult to recognise the article screen's result.
     */
    public static final int ARTICLE_REQUEST = 1001;

    private BaseViewModel homeViewModel;

    /** The home screen; the config it shows is the one the datastore holds. */
    public static Intent createIntent(Context context, BeaconConfigApi config) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    public BaseViewModel getViewModel() {
        if (homeViewModel == null) {
            // Built on first use, so every dispatch in this activity goes to one view model.
            homeViewModel = new StateViewModel((Reducer) getKoin().get(Reflection.getOrCreateKotlinClass(HomeReducer.class), null, null));
        }
        return homeViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_beacon_activity_home);
        initToolbar();
        getViewModel().attach(this);
        // The id is stored before reload runs, so the datastore already holds it when reload reads
        // from it.
        String beaconId = getIntent().getStringExtra(CustomNavigateActivity.EXTRA_BEACON_ID);
        if (beaconId != null) {
            ((BeaconDatastore) getKoin().get(Reflection.getOrCreateKotlinClass(BeaconDatastore.class), null, null)).setBeaconId(beaconId);
        }
        reload();
        // Only on a fresh start, so an activity recreated from saved state does not open the
        // requested screen a second time.
        if (savedInstanceState == null) {
            openScreen((BeaconScreens) getIntent().getSerializableExtra(CustomNavigateActivity.EXTRA_SCREEN));
        }
    }

    /** Opens, above the home, the screen that BeaconActivity.open asked for: ScreenSwitchMap's cases. */
    private void openScreen(BeaconScreens screen) {
        // A null screen maps to 0, which no case matches, so nothing opens. The case numbers come
        // from ScreenSwitchMap, not from the enum's ordinals.
        switch (screen == null ? 0 : ScreenSwitchMap.$SwitchMap$com$melvinia$beacon$model$BeaconScreens[screen.ordinal()]) {
            case 1:
                // The first EXTRA_ARGS entry goes into OpenArticle, which handleEvent then sends
                // to the article screen.
                handleEvent(new HomeAction.OpenArticle(getIntent().getStringArrayListExtra(CustomNavigateActivity.EXTRA_ARGS).get(0)));
                break;
            case 2:
                new OpenSendMessageAction(this).invoke();
                break;
            case 3:
                new OpenConversationsAction(this).invoke();
                break;
            case 4:
                new OpenChatAction(this).invoke();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setupContentView() {
        // Both pages are views that are already inflated in the layout. instantiateItem only looks
        // them up and destroyItem does nothing, so the pager never adds or removes views.
        pager().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object item) {
                return view == item;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return findViewById(position == 0 ? R.id.homeAnswers : R.id.homeAsk);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object item) {
            }
        });
        // The search, clear, open-suggestion and can't-find callbacks all wrap this activity, so
        // the answers view's actions come back here.
        answers().bind(getLabels(), new DoSearchReference(this), new ClearSearchResultsReference(this),
                new OpenSuggestionReference(this), new ShowHomeTabAction(this));
        findViewById(R.id.homeTabAnswers).setOnClickListener(new HomeActivityClickListener(this));
        findViewById(R.id.homeTabAsk).setOnClickListener(new ActionClickListener(new ShowHomeTabAction(this)));
        findViewById(R.id.askChatButton).setOnClickListener(new AskChatClickListener(new OpenChatAction(this)));
        findViewById(R.id.askMessageButton).setOnClickListener(new AskMessageClickListener(new OpenSendMessageAction(this)));
        findViewById(R.id.askPreviousButton).setOnClickListener(new ActionClickListener(new OpenConversationsAction(this)));
    }

    /**
     * Page 1 is a new search, and higher pages come from the answers list's scroll listener.
     */
    public void doSearch(String query, int page) {
        getViewModel().dispatch(new BeaconAction.DoSearch(query, page));
    }

    public void clearSearchResults() {
        getViewModel().dispatch(BeaconAction.Idle.INSTANCE);
    }

    /**
     * A link dispatches its URL and a document dispatches its id. Any other ArticleUI subtype
     * dispatches nothing.
     */
    public void openSuggestion(ArticleUI article) {
        if (article instanceof ArticleLinkUI) {
            getViewModel().dispatch(new BeaconAction.OpenArticleLink(((ArticleLinkUI) article).getUrl()));
        } else if (article instanceof ArticleDocUI) {
            getViewModel().dispatch(new BeaconAction.OpenArticle(((ArticleDocUI) article).getId()));
        }
    }

    public void selectAnswersTab() {
        pager().setCurrentItem(0, true);
    }

    /** Loads the config and the home again (also the error view's retry). */
    public void reload() {
        // The signature is read from the datastore on every call rather than cached.
        BeaconDatastore datastore = (BeaconDatastore) getKoin().get(Reflection.getOrCreateKotlinClass(BeaconDatastore.class), null, null);
        getViewModel().dispatch(new BeaconAction.GetBeacon(datastore.getSignature()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void renderState(ViewState state) {
        // The loading view follows LoadingState, whatever else the state shows.
        findViewById(R.id.homeLoading).setVisibility(state instanceof ViewState.LoadingState ? View.VISIBLE : View.GONE);
        // The error view is hidden first, and only showError brings it back, so any good state
        // after an error clears it.
        findViewById(R.id.homeErrorView).setVisibility(View.GONE);
        if (state instanceof ViewState.FailureState) {
            // The retry action on the error view runs HomeNavigationAction.
            showError(new BeaconErrorView.ErrorType.BeaconViewStateError(((ViewState.FailureState) state).exception,
                    new BeaconErrorView.ErrorAction(null, new HomeNavigationAction(this))));
        } else if (state == ChatState.Hidden.INSTANCE) {
            // ChatState.Hidden is shown as a misconfiguration error with no action.
            showError(BeaconErrorView.ErrorType.MisconfigurationError.INSTANCE);
        } else if (state == ChatState.Initial.INSTANCE) {
            // Initial shows the Ask page alone with no Ask data, so chat, previous messages and
            // agents stay hidden.
            showPages(false, null);
        } else if (state instanceof ChatState.Ask) {
            showPages(false, (ChatState.Ask) state);
        } else if (state instanceof ChatState.Answer.SuggestionsAnswer) {
            // Answers alone: no tabs, the view jumps to page 0, and the footer is off because
            // askAvailable is false.
            showPages(true, null);
            answers().showSuggestions(((ChatState.Answer.SuggestionsAnswer) state).getSuggestions());
        } else if (state instanceof ChatState.Answer.ArticleSearchAnswer) {
            showPages(true, null);
            answers().renderSearch(((ChatState.Answer.ArticleSearchAnswer) state).getSearchResult());
        } else if (state instanceof ChatState.AnswerState.SuggestionsAnswered) {
            ChatState.AnswerState.SuggestionsAnswered both = (ChatState.AnswerState.SuggestionsAnswered) state;
            showPages(true, both.getAsk());
            answers().showSuggestions(both.getAnswer().getSuggestions());
            // Only SuggestionsAnswered honours ASK_FIRST, and it jumps without animation.
            // SearchAnswered keeps whatever page is current.
            if (both.getFocusMode() == FocusMode.ASK_FIRST) {
                pager().setCurrentItem(1, false);
            }
        } else if (state instanceof ChatState.AnswerState.SearchAnswered) {
            ChatState.AnswerState.SearchAnswered both = (ChatState.AnswerState.SearchAnswered) state;
            showPages(true, both.getAsk());
            answers().renderSearch(both.getAnswer().getSearchResult());
        }
    }

    @Override
    public void handleEvent(Message event) {
        // Started for a result so that onActivityResult can report the tab chosen on the article
        // screen.
        if (event instanceof HomeAction.OpenArticle) {
            Intent article = new Intent().setClassName(this, ARTICLE_ACTIVITY)
                    .putExtra(EXTRA_ARTICLE_ID, ((HomeAction.OpenArticle) event).getArticleUrl());
            startActivityForResult(article, ARTICLE_REQUEST);
        } else if (event instanceof HomeAction.SelectTab) {
            // The tab's ordinal is used as the page index. HomeTab's order must therefore match
            // the pager, with page 0 as Answers and page 1 as Ask.
            pager().setCurrentItem(((HomeAction.SelectTab) event).getHomeTab().ordinal(), true);
        } else if (event == HomeAction.Empty.INSTANCE) {
            // An Empty message opens chat directly.
            new OpenChatAction(this).invoke();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ARTICLE_REQUEST) {
            // Null data, such as leaving the article screen without a result, gives a null tab,
            // and ArticlesClosed(null) is still dispatched.
            HomeTab tab = data == null ? null : (HomeTab) data.getSerializableExtra(EXTRA_SELECTED_TAB);
            getViewModel().dispatch(new BeaconAction.ArticlesClosed(tab));
        }
    }

    /** Shows the Answers page, the Ask page (when ask is set or nothing else is) or both with tabs. */
    private void showPages(boolean answers, ChatState.Ask ask) {
        // Tabs show only when both pages have content. For example, showPages(true, ask) shows the
        // tabs and keeps the current page, while showPages(false, ask) hides the tabs and jumps to
        // page 1.
        boolean both = answers && ask != null;
        ((Button) findViewById(R.id.askMessageButton)).setText(getLabels().getSendMessageText());
        ((Button) findViewById(R.id.askPreviousButton)).setText(getLabels().getPreviousMessagesText());
        findViewById(R.id.homeTabs).setVisibility(both ? View.VISIBLE : View.GONE);
        // The answers view's footer and no-results button depend on this flag, so they appear only
        // alongside the Ask tab.
        answers().askAvailable = both;
        pager().setVisibility(View.VISIBLE);
        if (!both) {
            pager().setCurrentItem(answers ? 0 : 1, false);
        }
        findViewById(R.id.askChatButton).setVisibility(ask != null && ask.getChatAgentsAvailable() ? View.VISIBLE : View.GONE);
        findViewById(R.id.askPreviousButton).setVisibility(ask != null && ask.getHasPreviousMessages() ? View.VISIBLE : View.GONE);
        // Agent names are joined with ", ", so agents A and B read "A, B". With no Ask data or no
        // agents, the line is hidden.
        List<String> names = new ArrayList<>();
        if (ask != null) {
            for (AgentUi agent : ask.getAgents().items) {
                names.add(agent.name);
            }
        }
        TextView agents = findViewById(R.id.askAgents);
        agents.setText(String.join(", ", names));
        agents.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showError(BeaconErrorView.ErrorType type) {
        // An error replaces the whole home, so the pages and tabs are hidden.
        pager().setVisibility(View.GONE);
        findViewById(R.id.homeTabs).setVisibility(View.GONE);
        BeaconErrorView errorView = findViewById(R.id.homeErrorView);
        errorView.setErrorType$beacon_release(type).setVisibility(View.VISIBLE);
    }

    /**
     * Looked up on each call rather than cached.
     */
    private StaticViewPager pager() {
        return findViewById(R.id.homeViewPager);
    }

    private AnswersView answers() {
        return findViewById(R.id.homeAnswers);
    }
}
