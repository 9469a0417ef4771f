/*
 * Closes SendReceiveActivity by calling finish() when the view this listener is attached to is
 * clicked.
 */
package app.listeners;

import android.view.View;

import com.trycircleapp.wallets.Activity.SendReceiveActivity;

public class CloseSendReceiveListener implements View.OnClickListener {
    public final SendReceiveActivity sendReceiveActivity;

    public CloseSendReceiveListener(SendReceiveActivity sendReceiveActivity) {
        this.sendReceiveActivity = sendReceiveActivity;
    }

    @Override
    public void onClick(View view) {
        sendReceiveActivity.finish();
    }
}
