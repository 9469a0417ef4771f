/*
 * Checks that tapping a notification marks it read on a wallet server started before and stopped
 * after each test. Home loads notifications asynchronously, so the test waits for them before
 * opening the list. It then taps row 1 and checks the server's flag, that row 0 is left unread,
 * and the row's dimmed alpha.
 */
package com.trycircleapp.wallets;

import static com.trycircleapp.wallets.WalletTesting.await;
import static com.trycircleapp.wallets.WalletTesting.home;
import static com.trycircleapp.wallets.WalletTesting.next;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Activity.NotificationsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapters.NotificationAdapter;
import stubs.wallet.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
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
    public void aTappedNotificationIsReadOnTheServer() {
        HomeActivity home = home(server);
        // The list screen is opened only once home has its notifications.
        await(() -> !home.notifications.isEmpty());
        home.findViewById(R.id.btnNotifications).performClick();
        NotificationsActivity notifications = next(home, NotificationsActivity.class);
        RecyclerView list = notifications.findViewById(R.id.notificationList);
        NotificationAdapter.NotificationViewHolder row = (NotificationAdapter.NotificationViewHolder) list.findViewHolderForAdapterPosition(1);
        // Row 1 shows the server's message and full alpha while unread.
        assertEquals(server.notifications.get(1).get("message"), row.subtitle.getText().toString());
        assertEquals(1.0f, row.container.getAlpha(), 0);

        row.itemView.performClick();
        // The local read flag is awaited before the server is checked.
        await(() -> notifications.notifications.get(1).read);
        assertEquals(true, server.notifications.get(1).get("read"));
        assertEquals(false, server.notifications.get(0).get("read"));
        // A read row is drawn at 0.8 alpha; the holder is looked up again to read the row as
        // rebound.
        assertEquals(0.8f, ((NotificationAdapter.NotificationViewHolder) list.findViewHolderForAdapterPosition(1)).container.getAlpha(), 0);
    }
}
