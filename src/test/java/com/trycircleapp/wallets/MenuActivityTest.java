/*
 * Follows the seed backup from the menu against a wallet server started before and stopped after
 * each test. The menu asks for the PIN through RefreshUserSignActivity, started for a result. A
 * wrong PIN is refused with a toast, while the right one refreshes the stored user signature and
 * returns the PIN. Delivering that result back to the menu opens BackupSeedActivity with the
 * server's back office login and seed.
 */
package com.trycircleapp.wallets;

import static com.trycircleapp.wallets.WalletTesting.PIN;
import static com.trycircleapp.wallets.WalletTesting.await;
import static com.trycircleapp.wallets.WalletTesting.home;
import static com.trycircleapp.wallets.WalletTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.trycircleapp.wallets.Activity.BackupSeedActivity;
import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Activity.MenuActivity;
import com.trycircleapp.wallets.Activity.RefreshUserSignActivity;
import com.trycircleapp.wallets.Network.WalletApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.wallet.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    WalletServer server;

    @Before
    public void start() throws Exception {
        server = WalletTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theSeedBackupAsksForThePinRefreshesTheSignatureAndShowsTheSeed() {
        HomeActivity home = home(server);
        home.findViewById(R.id.btnMenu).performClick();
        MenuActivity menu = next(home, MenuActivity.class);
        menu.findViewById(R.id.btnBackupSeed).performClick();
        // The request code must be 100, and receiveResult later finds the request by this same
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        // Built from the requested intent so the PIN screen runs with whatever extras the menu
        // gave it.
        RefreshUserSignActivity pinScreen = Robolectric.buildActivity(RefreshUserSignActivity.class, request.intent).setup().get();
        EditText pinField = pinScreen.findViewById(R.id.pinField);

        // A PIN the test expects to be wrong: confirming it must toast and keep the screen open.
        pinField.setText("0000");
        pinScreen.findViewById(R.id.btnConfirmPin).performClick();
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(pinScreen.isFinishing());

        pinField.setText(PIN);
        pinScreen.findViewById(R.id.btnConfirmPin).performClick();
        await(pinScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pinScreen).getResultCode());
        Intent result = shadowOf(pinScreen).getResultIntent();
        assertEquals(PIN, result.getStringExtra("PIN"));
        // The signature the PIN screen stored in the preferences named by WalletApi.PREFERENCES,
        // kept to compare with the value after the backup opens.
        SharedPreferences preferences = menu.getSharedPreferences(WalletApi.PREFERENCES, Context.MODE_PRIVATE);
        String refreshed = preferences.getString("user_signature", null);
        assertEquals(server.userSignature, refreshed);

        // Cleared so the next started activity can only come from handling the result.
        shadowOf(menu).clearNextStartedActivities();
        // Hands the PIN screen's result to the menu as the answer to its request.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, result);
        await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        BackupSeedActivity backup = next(menu, BackupSeedActivity.class);
        assertEquals(server.backofficeUsername, ((TextView) backup.findViewById(R.id.tvBoUsername)).getText().toString());
        assertEquals(server.backofficePass, ((TextView) backup.findViewById(R.id.tvBoPassword)).getText().toString());
        // The seed is shown as the server's words joined by single spaces.
        assertEquals(String.join(" ", server.seed), ((TextView) backup.findViewById(R.id.tvSeed)).getText().toString());
        assertEquals(server.userSignature, preferences.getString("user_signature", null));
        // The server's signature changed after the result was delivered and the preferences
        // followed it, so the backup path refreshes the signature a second time.
        assertNotEquals(refreshed, server.userSignature);
    }
}
