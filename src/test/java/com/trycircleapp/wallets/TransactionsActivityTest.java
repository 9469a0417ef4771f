/*
 * Checks paging in the transactions list against the wallet server's twelve transactions. The
 * first page shows ten rows out of two pages in all. Scrolling to the last loaded row fetches page
 * two, and once the last page is in, scrolling to the end starts no further load.
 */
package com.trycircleapp.wallets;

import static com.trycircleapp.wallets.WalletTesting.await;
import static com.trycircleapp.wallets.WalletTesting.home;
import static com.trycircleapp.wallets.WalletTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Activity.TransactionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.wallet.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class TransactionsActivityTest {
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
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        HomeActivity home = home(server);
        home.findViewById(R.id.btnTransactions).performClick();
        TransactionsActivity transactions = next(home, TransactionsActivity.class);
        await(() -> !transactions.loading);
        assertEquals(10, transactions.adapter.getItemCount());
        assertEquals(2, transactions.totalPages);
        assertFalse(transactions.lastPageReached);

        // Position 9 is the last row of the first page; reaching it starts the next load, which is
        // seen once the looper has run the scroll.
        transactions.transactionList.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(transactions.loading);
        assertEquals(2, transactions.currentPage);
        // Advances the main looper's clock by one second, so work posted with a delay of up to a
        // second runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !transactions.loading);
        // With the last page loaded the footer row is gone, so the item count equals the server's
        // transaction count.
        assertFalse(transactions.adapter.showFooter);
        assertEquals(server.transactions.size(), transactions.adapter.getItemCount());
        // Rows keep the server's order: the twelfth row's amount matches the server's twelfth
        // transaction.
        assertEquals(server.transactions.get(11).get("amount"), transactions.adapter.transactions.get(11).getAmount());
        assertTrue(transactions.lastPageReached);

        // Once lastPageReached is set, scrolling to the end again starts no load.
        transactions.transactionList.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(transactions.loading);
    }
}
