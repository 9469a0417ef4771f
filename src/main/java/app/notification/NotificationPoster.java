/*
 * Posts notifications through the NotificationManager and looks up ones already showing by id.
 * show first asks the NotificationChannelsCreator to set up channels and then posts, so callers
 * never create channels themselves. getActiveNotification lets callers act only on notifications
 * still on screen.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationPoster
{
    public final NotificationManager notificationManager;
    public final NotificationChannelsCreator channelsCreator;

    public NotificationPoster(final NotificationManager notificationManager, final NotificationChannelsCreator channelsCreator) {
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(channelsCreator, "notificationChannelsCreator");
        this.notificationManager = notificationManager;
        this.channelsCreator = channelsCreator;
    }

    /**
     * Returns the Notification of the first active entry whose id equals the given id, or null
     * when none matches. Below API 23, where getActiveNotifications is unavailable, it always
     * returns null. Only the id is compared, not the tag.
     */
    public final Notification getActiveNotification(final int id) {
        final int sdkInt = Build.VERSION.SDK_INT;
        Notification notification = null;
        if (sdkInt >= 23) {
            final StatusBarNotification[] activeNotifications = this.notificationManager.getActiveNotifications();
            Intrinsics.checkNotNullExpressionValue(activeNotifications, "notificationManager.activeNotifications");
            final StatusBarNotification[] array = activeNotifications;
            final int length = array.length;
            int index = 0;
            StatusBarNotification statusBarNotification;
            while (true) {
                if (index >= length) {
                    statusBarNotification = null;
                    break;
                }
                statusBarNotification = array[index];
                Intrinsics.checkNotNullExpressionValue(statusBarNotification, "it");
                if (statusBarNotification.getId() == id) {
                    break;
                }
                ++index;
            }
            if (statusBarNotification != null) {
                notification = statusBarNotification.getNotification();
            }
        }
        return notification;
    }

    public final void show(final int id, final Notification notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        // areNotificationsEnabled exists from API 24, so older devices always post; on newer ones,
        // with notifications turned off, nothing is posted and no channels are created.
        if (Build.VERSION.SDK_INT < 24 || this.notificationManager.areNotificationsEnabled()) {
            this.channelsCreator.createChannels();
            this.notificationManager.notify(id, notification);
        }
    }
}
