/*
 * Checks the home screen against a wallet server started before and stopped after each test. One
 * test taps the third wallet tab and follows the selection into the icon list, the wallet list's
 * scroll position and the reloaded history. It then expands and folds a history row. The other
 * test walks five buttons, checks which screen each starts, and ends on the browser.
 */
package com.trycircleapp.wallets;

import static com.trycircleapp.wallets.WalletTesting.await;
import static com.trycircleapp.wallets.WalletTesting.home;
import static com.trycircleapp.wallets.WalletTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trycircleapp.wallets.Activity.BrowserActivity;
import com.trycircleapp.wallets.Activity.ExchangeActivity;
import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Activity.MenuActivity;
import com.trycircleapp.wallets.Activity.SendReceiveActivity;
import com.trycircleapp.wallets.Activity.TransactionsActivity;
import com.trycircleapp.wallets.Model.TransactionsModel;
import com.trycircleapp.wallets.Network.WalletApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapters.IconAdapter;
import app.adapters.TransactionAdapter;
import stubs.wallet.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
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
    public void aTabTapSelectsItsWalletAndLoadsItsHistory() {
        HomeActivity home = home(server);
        // Four wallet tabs, the BTC balance as the server holds it, and a history that starts in
        // GTPLUS before any tap.
        assertEquals(4, home.walletTabs.getAdapter().getItemCount());
        assertEquals(server.wallet("BTC").get("balance"), home.wallets.get("BTC").getBalance());
        assertTrue(home.transactionAdapter.transactions.get(0).getAmount().endsWith(" GTPLUS"));

        ((IconAdapter.IconViewHolder) home.walletTabs.findViewHolderForAdapterPosition(2)).button.performClick();
        await(() -> home.transactionAdapter.transactions.get(0).getAmount().endsWith(" GCT"));

        // The tapped icon switches to its selected drawable while position 0 keeps its plain one,
        // and the wallet list scrolls so the selected wallet is the first visible item.
        assertEquals(R.drawable.ic_volume_username_selected, home.iconAdapter.icons[2]);
        assertEquals(R.drawable.ic_gtgct, home.iconAdapter.icons[0]);
        assertEquals(2, ((LinearLayoutManager) home.walletList.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("GCT", home.selectedWallet);
        // The history holds exactly the server's GCT transactions.
        assertEquals(server.transactionsOf("GCT").size(), home.transactionAdapter.getItemCount());

        // A row tap expands its details; a second tap folds them again.
        RecyclerView history = home.findViewById(R.id.historyList);
        TransactionAdapter.TransactionViewHolder row = (TransactionAdapter.TransactionViewHolder) history.findViewHolderForAdapterPosition(0);
        TransactionsModel first = home.transactionAdapter.transactions.get(0);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after idling so the assertions read whichever holder is bound to
        // position 0 now.
        row = (TransactionAdapter.TransactionViewHolder) history.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.details.getVisibility());
        assertEquals("From: " + first.getFrom(), row.from.getText().toString());
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap hides the details again, read from a freshly looked-up holder.
        assertEquals(View.GONE, ((TransactionAdapter.TransactionViewHolder) history.findViewHolderForAdapterPosition(0)).details.getVisibility());
    }

    @Test
    public void theButtonsOpenTheWalletScreens() {
        HomeActivity home = home(server);
        // buttons and screens pair up by index.
        int[] buttons = {R.id.btnExchange, R.id.btnSendReceive, R.id.btnTransactions, R.id.btnMenu, R.id.btnBrowser};
        Class<?>[] screens = {ExchangeActivity.class, SendReceiveActivity.class, TransactionsActivity.class, MenuActivity.class, BrowserActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // peek checks the started intent without consuming it; all but the last are then
            // consumed, so the browser intent is left for next to launch.
            assertEquals(screens[i].getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
            if (i < buttons.length - 1) shadowOf(home).getNextStartedActivity();
        }
        BrowserActivity browser = next(home, BrowserActivity.class);
        // The browser loads the explorer page under WalletApi.baseUrl.
        assertEquals(WalletApi.baseUrl + "explorer", shadowOf((WebView) browser.findViewById(R.id.browserView)).getLastLoadedUrl());
    }
}
