/*
 * Turns a request for a screen into one trip through the view model. onCreate reads the beacon id,
 * the screen and the string args from the intent that createIntent built, wraps the screen and
 * args in a BeaconScreenSelector and dispatches SearchAction.GetBeacon. The reducer answers in one
 * of two ways. handleEvent starts the matching activity and then always invokes
 * NavigateCloseAction; renderState finishes this activity on the idle or failure state. The view
 * model is attached before the dispatch so that its answers reach this activity.
 */
package com.melvinia.beacon.internal.presentation.ui.navigate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.article.state.SearchAction;
import app.attachment.BeaconBaseActivity;
import app.ui.navigate.NavigateCloseAction;
import app.ui.navigate.NavigateEvent;
import app.ui.navigate.NavigateState;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.Message;
import app.viewmodel.state.Reducer;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;

import com.melvinia.beacon.internal.core.model.BeaconScreenSelector;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.model.BeaconScreens;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;

/**
 * A screen without a view: loads the beacon's config, opens the screen the caller asked for (as
 * the config, agent availability and a running chat allow) and closes.
 */
public final class CustomNavigateActivity extends BeaconBaseActivity {
    /**
     * Extra keys shared by createIntent and onCreate; renaming a key on one side only loses that
     * value.
     */
    public static final String EXTRA_BEACON_ID = "com.melvinia.beacon.BEACON_ID";
    public static final String EXTRA_SCREEN = "com.melvinia.beacon.SCREEN";
    public static final String EXTRA_ARGS = "com.melvinia.beacon.SCREEN_ARGS";

    private BaseViewModel navigateViewModel;

    /**
     * The screen travels as a Serializable enum extra. args may be null, and onCreate turns a null
     * list into an empty one.
     */
    public static Intent createIntent(Context context, String beaconId, BeaconScreens screen, ArrayList<String> args) {
        return new Intent(context, CustomNavigateActivity.class)
                .putExtra(EXTRA_BEACON_ID, beaconId)
                .putExtra(EXTRA_SCREEN, screen)
                .putStringArrayListExtra(EXTRA_ARGS, args);
    }

    /**
     * Built on the first call with a reducer taken from Koin; later calls return the same
     * instance, so attach and dispatch in onCreate reach one view model.
     */
    @Override
    public BaseViewModel getViewModel() {
        if (navigateViewModel == null) {
            navigateViewModel = new StateViewModel((Reducer) getKoin().get(Reflection.getOrCreateKotlinClass(CustomNavigateReducer.class), null, null));
        }
        return navigateViewModel;
    }

    /**
     * Nothing is inflated, because this activity has no layout of its own.
     */
    @Override
    public void setupContentView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().attach(this);
        ArrayList<String> args = getIntent().getStringArrayListExtra(EXTRA_ARGS);
        // The string args are copied into a list of Object for the selector; a missing list
        // becomes new ArrayList<>(), so a caller that passes no args gets an empty list.
        BeaconScreenSelector selector = new BeaconScreenSelector((BeaconScreens) getIntent().getSerializableExtra(EXTRA_SCREEN),
                args == null ? new ArrayList<>() : new ArrayList<Object>(args));
        getViewModel().dispatch(new SearchAction.GetBeacon(getIntent().getStringExtra(EXTRA_BEACON_ID), selector));
    }

    @Override
    public void renderState(ViewState state) {
        // Idle and failure both end here without opening another screen.
        if (state instanceof NavigateState.Idle || state instanceof ViewState.FailureState) {
            closeNavigation();
        }
    }

    @Override
    public void handleEvent(Message event) {
        if (event == NavigateEvent.Loading.INSTANCE) {
            startActivity(new Intent(this, HomeActivity.class));
        } else if (event instanceof NavigateEvent.Article) {
            startActivity(new Intent().setClassName(this, HomeActivity.ARTICLE_ACTIVITY)
                    .putExtra(HomeActivity.EXTRA_ARTICLE_ID, ((NavigateEvent.Article) event).getArticleId()));
        } else if (event == NavigateEvent.Error.INSTANCE) {
            startActivity(new Intent(this, ChatActivity.class));
        } else if (event == NavigateEvent.Unavailable.INSTANCE) {
            startActivity(new Intent(this, ConversationsActivity.class));
        }
        // Runs after every event, including an event that none of the branches above matched.
        new NavigateCloseAction(this).invoke();
    }

    public void closeNavigation() {
        finish();
        // Passing 0 and 0 turns off the exit animation, so the viewless screen closes with no
        // visible transition.
        overridePendingTransition(0, 0);
    }
}
