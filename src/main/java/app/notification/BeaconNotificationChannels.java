/*
 * Registers the chat and general notification channels with the system NotificationManager,
 * creating each only if no channel with its id already exists. createChannels reads each id and
 * display name from string resources through the StringResolver and passes them to
 * createChannelIfMissing, chat channel first, then general. NotificationPoster calls
 * createChannels before every post, so the existence check keeps repeated calls from re-creating
 * channels.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Resources;

import com.melvinia.beacon.ui.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.attachment.StringResolver;

public final class BeaconNotificationChannels implements NotificationChannelsCreator
{
    public final NotificationManager notificationManager;
    public final StringResolver stringResolver;

    public BeaconNotificationChannels(final NotificationManager notificationManager, final StringResolver stringResolver) {
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(stringResolver, "stringResolver");
        this.notificationManager = notificationManager;
        this.stringResolver = stringResolver;
    }

    /**
     * Scans the registered channels for one whose id equals channelId and returns early if one is
     * found; otherwise it creates a new channel with the given name.
     */
    public final void createChannelIfMissing(final String channelId, final String channelName) {
        final List<NotificationChannel> notificationChannels = this.notificationManager.getNotificationChannels();
        Intrinsics.checkNotNullExpressionValue(notificationChannels, "notificationManager.notificationChannels");
        boolean exists;
        search: {
            // An empty channel list skips the loop and falls through to exists = false; a null
            // entry compares as a null id and does not match.
            if (!notificationChannels.isEmpty()) {
                for (final NotificationChannel notificationChannel : notificationChannels) {
                    if (Intrinsics.areEqual((notificationChannel != null) ? notificationChannel.getId() : null, channelId)) {
                        exists = true;
                        break search;
                    }
                }
            }
            exists = false;
        }
        if (exists) {
            return;
        }
        // IMPORTANCE_DEFAULT: the notification makes sound but
        // does not pop up over the screen.
        this.notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
    }

    @Override
    public void createChannels() {
        // Ids and names come from resources, so changing those strings changes which channel ids
        // are checked and created; a channel registered under an old id is not removed here.
        final Resources resources = this.stringResolver.resources;
        final int hs_beacon_chat_notification_channel_id = R.string.hs_beacon_chat_notification_channel_id;
        final String chatChannelId = resources.getString(hs_beacon_chat_notification_channel_id);
        Intrinsics.checkNotNullExpressionValue(chatChannelId, "resources.getString(R.st\u2026_notification_channel_id)");
        final String chatChannelName = this.stringResolver.resources.getString(R.string.hs_beacon_chat_notification_channel_name);
        Intrinsics.checkNotNullExpressionValue(chatChannelName, "resources.getString(R.st\u2026_notification_channel_id)");
        // Each call is independent, so an existing chat channel does not stop the general channel
        // from being created, and the reverse.
        this.createChannelIfMissing(chatChannelId, chatChannelName);
        final String generalChannelId = this.stringResolver.resources.getString(R.string.hs_beacon_notification_channel_id);
        Intrinsics.checkNotNullExpressionValue(generalChannelId, "resources.getString(R.st\u2026_notification_channel_id)");
        final String generalChannelName = this.stringResolver.resources.getString(R.string.hs_beacon_notification_channel_name);
        Intrinsics.checkNotNullExpressionValue(generalChannelName, "resources.getString(R.st\u2026otification_channel_name)");
        this.createChannelIfMissing(generalChannelId, generalChannelName);
    }
}
