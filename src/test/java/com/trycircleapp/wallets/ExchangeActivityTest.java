/*
 * Drives the exchange screen opened from home against a wallet server started before and stopped
 * after each test. The test waits for the quoted rate and checks that buying with no amount is
 * refused by toast. It then quotes 100 GTPLUS at 0.000025 BTC each, sells, and checks the new
 * balances on the server. Finally it steps the source coin and waits for the rate to follow.
 */
package com.trycircleapp.wallets;

import static com.trycircleapp.wallets.WalletTesting.await;
import static com.trycircleapp.wallets.WalletTesting.home;
import static com.trycircleapp.wallets.WalletTesting.next;
import static org.junit.Assert.assertEquals;

import com.trycircleapp.wallets.Activity.ExchangeActivity;
import com.trycircleapp.wallets.Activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.wallet.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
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
    public void aQuotedAmountIsExchangedAndAnEmptyOneIsRefused() {
        HomeActivity home = home(server);
        home.findViewById(R.id.btnExchange).performClick();
        ExchangeActivity exchange = next(home, ExchangeActivity.class);
        await(() -> exchange.rateText.length() > 0);
        assertEquals("1 GTPLUS = 0.000025 BTC", exchange.rateText.getText().toString());

        exchange.buyButton.performClick();
        // Toast counts tell the first and second toasts apart, since both come from the same
        // screen.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Enter an amount to exchange", ShadowToast.getTextOfLatestToast());

        exchange.fromAmountField.setText("100");
        assertEquals(1.0f, exchange.buyButton.getAlpha(), 0);
        exchange.buyButton.performClick();
        await(() -> exchange.toAmountField.length() > 0);
        // 100 × 0.000025 gives the quoted 0.0025.
        assertEquals("0.0025", exchange.toAmountField.getText().toString());
        assertEquals(1.0f, exchange.sellButton.getAlpha(), 0);

        exchange.sellButton.performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Exchanged 100 GTPLUS for 0.0025 BTC", ShadowToast.getTextOfLatestToast());
        // GTPLUS fell by 100 to 800 and BTC rose by 0.0025 to 3.0025, so before the sale the
        // server held 900 and 3.
        assertEquals("800", server.wallet("GTPLUS").get("balance"));
        assertEquals("3.0025", server.wallet("BTC").get("balance"));

        // Against BTC the source coin steps on to GCT, and the rate follows.
        exchange.fromCoinButton.performClick();
        assertEquals("GCT", exchange.fromCurrency);
        await(() -> exchange.rateText.getText().toString().startsWith("1 GCT"));
    }
}
