/*
 * Declares how chat notifications are built, posted, extended and cancelled, and which reply and
 * mark-as-read actions they carry; BaseBeaconNotifications implements the shared steps and each
 * subclass supplies updating and the two actions.
 */
package app.beacon.notify.builder;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

/**
 * Abstraction to build and display Notifications.
 */
public interface BeaconNotifications {
    /**
     * Creates a default {@link Person} (sender/user) for the notifications.
     */
    Person createUserPerson();

    void cancelNotification(int notificationId);
    NotificationCompat.Builder createNotificationBuilder(
            Intent onPressLaunchActivityIntent, String channelId);

    /**
     * Returns true only when a new version of the active notification was posted under
     * notificationId; false means nothing was posted.
     */
    boolean updateActiveNotification(
            int notificationId,
            Notification activeNotification,
            NotificationCompat.Builder notificationBuilder,
            String title,
            String message,
            Person sender,
            Intent messageReplyIntent);
    void showNotification(
            int notificationId,
            NotificationCompat.Builder notificationBuilder,
            String title,
            String message,
            Person sender,
            Intent messageReplyIntent);

    /**
     * Adds to the builder passed in; showNotification calls it only when a reply intent is given.
     */
    void addReplyAction(Intent messageReplyIntent, NotificationCompat.Builder builder);

    void addMarkAsReadAction(int notificationId, NotificationCompat.Builder builder);

    Person createSenderPerson(Context context, String agentName, String imageUrl);
}
