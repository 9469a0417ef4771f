/*
 * Cancels the notification whose id is in the broadcast intent. Nothing else is changed.
 */
package com.melvinia.beacon.internal.presentation.push.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The mark-as-read action of a notification: takes that notification away. */
public final class MarkAsReadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing extra gives 0, so a notification posted with id 0 would be the one cancelled.
        manager.cancel(intent.getIntExtra(Notification.EXTRA_NOTIFICATION_ID, 0));
    }
}
