/*
 * Gathers the steps every wallet screen test repeats: starting the wallet server on a free port
 * and pointing WalletApi at it, and opening the home screen once its data has arrived. It also
 * waits on the main looper and follows an activity's last started intent to the next screen.
 */
package com.trycircleapp.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Network.WalletApi;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubs.wallet.WalletServer;

/**
 * Shared by the wallet tests: the wallet server stand-in on a free loopback port, the home screen,
 * waiting for answers, and following the app from one screen to the next.
 */
final class WalletTesting {
    /**
     * The PIN every server started by startServer is created with.
     */
    static final String PIN = "4321";

    private WalletTesting() {
    }

    static WalletServer startServer() throws Exception {
        WalletServer server = new WalletServer(PIN);
        // Port 0 lets the server pick a free port; the URL it returns must be set before any
        // activity calls the API.
        WalletApi.baseUrl = server.start(0);
        return server;
    }

    static HomeActivity home(WalletServer server) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home counts as ready when all four wallets and at least one transaction have loaded.
        await(() -> home.wallets.size() == 4 && home.transactionAdapter.getItemCount() > 0);
        return home;
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there). */
    static void await(BooleanSupplier condition) {
        testing.MainLooper.until("the screen", condition);
    }

    /** The Activity that `from` started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the last started activity is of a different class than the one
        // expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
