/*
 * Opens SendReceiveActivity from HomeActivity on click, passing no extras. That screen is closed
 * by CloseSendReceiveListener, which finishes it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Activity.SendReceiveActivity;

public final class OpenSendReceiveListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public OpenSendReceiveListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        homeActivity.startActivity(new Intent(homeActivity, SendReceiveActivity.class));
    }
}
