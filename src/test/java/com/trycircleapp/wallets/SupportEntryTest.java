/*
 * Checks which SDK screen is reached from the wallet's support button and from the SDK's open
 * call, given the beacon config on the shared support server. The button tests write a config,
 * clear the one the SDK cached, tap the button and run the navigation activity, which chooses a
 * screen and finishes. The other tests open the SDK directly and check the screen its home starts.
 * The intents each screen starts are inspected through Robolectric shadows rather than followed by
 * the system. The SDK's graph is started in setup and lives on between tests, which is why cached
 * state is reset by hand.
 */
package com.trycircleapp.wallets;

import static com.trycircleapp.wallets.WalletTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;
import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateActivity;
import com.melvinia.beacon.model.BeaconScreens;
import com.melvinia.beacon.ui.BeaconActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.BeaconDatastore;
import app.di.AppKoin;
import app.di.DependencyResolver;
import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import stubs.support.SupportServer;
import stubs.wallet.WalletServer;

/** The wallet's support button opens the SDK on the screen the beacon's config allows. */
@RunWith(RobolectricTestRunner.class)
public class SupportEntryTest {
    WalletServer wallet;
    SupportServer support;

    @Before
    public void start() throws Exception {
        wallet = WalletTesting.startServer();
        support = SupportServer.shared();
        NetworkModuleKt.setSupportApiUrl(support.url());
        // Starts the SDK's dependency graph with the test application, after the support URL is
        // set above.
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, RuntimeEnvironment.getApplication(), null, 2);
    }

    @After
    public void stop() {
        wallet.stop();
    }

    /** Taps the support button and runs the navigation screen it starts; returns that screen. */
    CustomNavigateActivity tapSupport(String config) throws Exception {
        String beacon = RuntimeEnvironment.getApplication().getString(com.melvinia.beacon.ui.R.string.hs_beacon_id);
        // The config is written under the beacon id taken from the SDK's string resources.
        support.admin("PUT", "beacons/" + beacon + "/config", config);
        // the SDK's container outlives a test's application: drop the config an earlier test cached
        ((BeaconDatastore) new DependencyResolver(BeaconDatastore.class, null, null).invoke()).saveBeaconConfig(new BeaconConfigApi());
        WalletTesting.home(wallet).findViewById(R.id.btnChat).performClick();
        // The started intent is taken from the application's record of started activities and must
        // carry FLAG_ACTIVITY_NEW_TASK.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomNavigateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        CustomNavigateActivity navigate = Robolectric.buildActivity(CustomNavigateActivity.class, intent).setup().get();
        // CustomNavigateActivity finishes itself once it has chosen a screen after its
        // asynchronous work, so the helper waits for isFinishing.
        await(navigate::isFinishing);
        return navigate;
    }

    @Test
    public void chatOpensTheSupportHomeWithNoAgentOnlineWhoseUpArrowReturnsToTheWalletAndTheChatWithOne() throws Exception {
        String config = "{\"display\":{\"color\":\"#1F7CE0\"},\"docsEnabled\":true,\"messagingEnabled\":true,\"messaging\":{\"chatEnabled\":true}}";
        CustomNavigateActivity navigate = tapSupport(config);
        // With no agent online, the chat-enabled config leads to the SDK home rather than the
        // chat.
        Intent opened = shadowOf(navigate).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        // The up arrow leaves the SDK: it starts the wallet's own HomeActivity and finishes the
        // SDK home.
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertEquals(com.trycircleapp.wallets.Activity.HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        String beacon = RuntimeEnvironment.getApplication().getString(com.melvinia.beacon.ui.R.string.hs_beacon_id);
        // Adding an agent on the server changes the outcome of the same config, so the next tap
        // opens ChatActivity directly.
        support.admin("POST", "beacons/" + beacon + "/agents", "{\"name\":\"Ana Lopes\"}");
        navigate = tapSupport(config);
        assertEquals(ChatActivity.class.getName(), shadowOf(navigate).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the SDK on a screen that the SDK home opens; returns the home, created. */
    HomeActivity openThroughHome(BeaconScreens screen, String... args) {
        BeaconDatastore datastore = (BeaconDatastore) new DependencyResolver(BeaconDatastore.class, null, null).invoke();
        // The beacon id is blanked first, so the assertion below shows that the SDK home sets it
        // back from its resources.
        datastore.setBeaconId("");
        BeaconActivity.open(RuntimeEnvironment.getApplication(), screen, new ArrayList<>(List.of(args)));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Whatever screen is asked for, the SDK home is started first, and it then starts the
        // requested screen for a result.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(home.getString(com.melvinia.beacon.ui.R.string.hs_beacon_id), datastore.getBeaconId());
        return home;
    }

    @Test
    public void articleScreenOpensTheArticleWithItsIdAboveTheSupportHome() {
        HomeActivity home = openThroughHome(BeaconScreens.ARTICLE_SCREEN, "fees-1");
        Intent article = shadowOf(home).getNextStartedActivityForResult().intent;
        // The article opens through HomeActivity.ARTICLE_ACTIVITY with the passed id as its extra.
        assertEquals(HomeActivity.ARTICLE_ACTIVITY, article.getComponent().getClassName());
        assertEquals("fees-1", article.getStringExtra(HomeActivity.EXTRA_ARTICLE_ID));
    }

    @Test
    public void contactFormScreenOpensTheFormAboveTheSupportHomeAndItsUpArrowReturnsThere() {
        HomeActivity home = openThroughHome(BeaconScreens.CONTACT_FORM_SCREEN);
        Intent form = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SendMessageActivity.class.getName(), form.getComponent().getClassName());

        SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class, form).setup().get();
        // The form's up arrow goes back to the SDK home, not to the wallet, and finishes the form.
        shadowOf(send).clickMenuItem(android.R.id.home);
        assertEquals(HomeActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        assertTrue(send.isFinishing());
    }

    @Test
    public void previousMessagesOpensTheConversationsAboveTheSupportHomeAndTheCloseItemClosesBoth() {
        HomeActivity home = openThroughHome(BeaconScreens.PREVIOUS_MESSAGES);
        Intent list = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ConversationsActivity.class.getName(), list.getComponent().getClassName());

        ConversationsActivity conversations = Robolectric.buildActivity(ConversationsActivity.class, list).setup().get();
        // The close item is added to the toolbar menu asynchronously, so the test waits until it
        // exists.
        await(() -> conversations.getToolbar().getMenu().findItem(com.melvinia.beacon.ui.R.id.menu_close) != null);
        conversations.getToolbar().getMenu().performIdentifierAction(com.melvinia.beacon.ui.R.id.menu_close, 0);
        // Closing sets result code 2001. Handing that result back to the home, as the system
        // would, finishes the home as well.
        assertEquals(2001, shadowOf(conversations).getResultCode());
        assertTrue(conversations.isFinishing());
        shadowOf(home).receiveResult(list, 2001, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void chatSwitchedOffOpensNothing() throws Exception {
        // Without messaging.chatEnabled, the navigation activity finishes without starting any
        // screen.
        CustomNavigateActivity navigate = tapSupport("{\"display\":{\"color\":\"#1F7CE0\"},\"docsEnabled\":true,\"messagingEnabled\":true}");
        assertNull(shadowOf(navigate).getNextStartedActivity());
    }
}
