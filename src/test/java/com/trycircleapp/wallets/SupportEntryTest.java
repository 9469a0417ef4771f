package com.trycircleapp.wallets;

import static com.trycircleapp.wallets.WalletTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, RuntimeEnvironment.getApplication(), null, 2);
    }

    @After
    public void stop() {
        wallet.stop();
    }

    /** Taps the support button and runs the navigation screen it starts; returns that screen. */
    CustomNavigateActivity tapSupport(String config) throws Exception {
        String beacon = RuntimeEnvironment.getApplication().getString(com.melvinia.beacon.ui.R.string.hs_beacon_id);
        support.admin("PUT", "beacons/" + beacon + "/config", config);
        // the SDK's container outlives a test's application: drop the config an earlier test cached
        ((BeaconDatastore) new DependencyResolver(BeaconDatastore.class, null, null).invoke()).saveBeaconConfig(new BeaconConfigApi());
        WalletTesting.home(wallet).findViewById(R.id.btnChat).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomNavigateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        CustomNavigateActivity navigate = Robolectric.buildActivity(CustomNavigateActivity.class, intent).setup().get();
        await(navigate::isFinishing);
        return navigate;
    }

    @Test
    public void chatOpensTheSupportHomeWithNoAgentOnlineAndTheChatWithOne() throws Exception {
        String config = "{\"display\":{\"color\":\"#1F7CE0\"},\"docsEnabled\":true,\"messagingEnabled\":true,\"messaging\":{\"chatEnabled\":true}}";
        CustomNavigateActivity navigate = tapSupport(config);
        assertEquals(HomeActivity.class.getName(), shadowOf(navigate).getNextStartedActivity().getComponent().getClassName());

        String beacon = RuntimeEnvironment.getApplication().getString(com.melvinia.beacon.ui.R.string.hs_beacon_id);
        support.admin("POST", "beacons/" + beacon + "/agents", "{\"name\":\"Ana Lopes\"}");
        navigate = tapSupport(config);
        assertEquals(ChatActivity.class.getName(), shadowOf(navigate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatSwitchedOffOpensNothing() throws Exception {
        CustomNavigateActivity navigate = tapSupport("{\"display\":{\"color\":\"#1F7CE0\"},\"docsEnabled\":true,\"messagingEnabled\":true}");
        assertNull(shadowOf(navigate).getNextStartedActivity());
    }
}
