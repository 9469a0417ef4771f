/*
 * Opens the chat screen from HomeActivity through BeaconActivity.open when clicked.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.melvinia.beacon.model.BeaconScreens;
import com.melvinia.beacon.ui.BeaconActivity;
import com.trycircleapp.wallets.Activity.HomeActivity;

import java.util.ArrayList;

public final class OpenChatListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public OpenChatListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any Exception thrown while opening is caught and shown as a short toast, so a failed
        // launch does not propagate out of onClick. The base context is passed, with an empty list
        // as the third argument.
        try {
            BeaconActivity.open(homeActivity.getBaseContext(), BeaconScreens.CHAT, new ArrayList<>());
        } catch (Exception e) {
            Toast.makeText(homeActivity, "There was something wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
}
