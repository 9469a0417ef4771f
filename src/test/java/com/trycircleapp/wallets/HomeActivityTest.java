package com.trycircleapp.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.trycircleapp.wallets.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapters.IconAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startsWithTabsAndButtonsAndATabTapSelectsItsWallet() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(4, home.walletTabs.getAdapter().getItemCount());
        for (int id : new int[]{R.id.btnExchange, R.id.btnSendReceive, R.id.btnTransactions, R.id.btnNotifications, R.id.btnBrowser, R.id.btnChat, R.id.btnMenu}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }

        ((IconAdapter.IconViewHolder) home.walletTabs.findViewHolderForAdapterPosition(2)).button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.ic_volume_username_selected, home.iconAdapter.icons[2]);
        assertEquals(R.drawable.ic_gtgct, home.iconAdapter.icons[0]);
        assertEquals(2, ((LinearLayoutManager) home.walletList.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("GCT", home.selectedWallet);
        assertTrue(home.walletList.getAdapter().getItemCount() == 4);
    }
}
