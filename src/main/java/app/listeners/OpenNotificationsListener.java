/*
 * Opens NotificationsActivity from HomeActivity when clicked and hands over HomeActivity's
 * notifications.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Activity.NotificationsActivity;

public final class OpenNotificationsListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public OpenNotificationsListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(homeActivity, NotificationsActivity.class);
        // The field is read at click time, so the new screen gets whatever notifications
        // HomeActivity holds at that moment, under the key "NOTIFICATIONS".
        intent.putExtra("NOTIFICATIONS", homeActivity.notifications);
        homeActivity.startActivity(intent);
    }
}
