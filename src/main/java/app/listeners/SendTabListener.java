/*
 * Switches the send/receive screen to its send tab when clicked, swapping both the tab backgrounds
 * and the visible section.
 */
package app.listeners;

import android.view.View;

import com.trycircleapp.wallets.Activity.SendReceiveActivity;
import com.trycircleapp.wallets.R;

public class SendTabListener implements View.OnClickListener {
    public final SendReceiveActivity sendReceiveActivity;

    public SendTabListener(SendReceiveActivity sendReceiveActivity) {
        this.sendReceiveActivity = sendReceiveActivity;
    }

    @Override
    public void onClick(View view) {
        sendReceiveActivity.sendButton.setBackgroundResource(R.drawable.tab_active);
        // 0 removes the background
        sendReceiveActivity.receiveButton.setBackgroundResource(0);

        // GONE, unlike INVISIBLE, frees the receive section's layout space, so the send section
        // alone takes the room.
        sendReceiveActivity.sendScroll.setVisibility(View.VISIBLE);
        sendReceiveActivity.receiveScroll.setVisibility(View.GONE);
    }
}
