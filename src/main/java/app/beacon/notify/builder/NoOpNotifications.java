/*
 * A variant whose reply and mark-as-read hooks add nothing and whose update never posts, so only
 * the base class's plain notifications appear.
 */
package app.beacon.notify.builder;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import app.notification.NotificationPoster;
import app.attachment.ArticlesRepository;
import app.attachment.StringResolver;

/**
 * Notifications without reply or mark-as-read actions; an active notification is never updated.
 */
public final class NoOpNotifications extends BaseBeaconNotifications {

    /**
     * All arguments are ignored and nothing is posted.
     */
    @Override public boolean updateActiveNotification(
            int notificationId,
            Notification activeNotification,
            NotificationCompat.Builder notificationBuilder,
            String title,
            String message,
            Person sender,
            Intent messageReplyIntent) {
        return false;
    }

    /**
     * Because the builder is left as it is, a notification from showNotification has no reply
     * button even when a reply intent is passed.
     */
    @Override public void addReplyAction(Intent messageReplyIntent,
            NotificationCompat.Builder builder) {
        // no-op
    }

    /**
     * showNotification still calls this for every notification, but no button is added.
     */
    @Override public void addMarkAsReadAction(int notificationId,
            NotificationCompat.Builder builder) {
        // no-op
    }

    public NoOpNotifications(
            Context context,
            ArticlesRepository beaconColors,
            StringResolver stringResolver,
            NotificationPoster androidNotifications) {

        // Passes all dependencies straight to the base class without changing them.
        super(context, beaconColors, stringResolver, androidNotifications);
    }
}
